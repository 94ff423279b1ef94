package welsarel;

import com.mitevex.attribution.R;

/** The status-bar icon a clone's notification is posted with under the host. */
public final class CloneIconResolver {
    private CloneIconResolver() {
    }

    /**
     * The host's resource id: the status bar draws a small icon from the posting package's
     * resources only, and every clone posts as the host.
     */
    public static int resolveIconResId(String packageName) {
        return R.drawable.ic_stat_image_photo;
    }
}
