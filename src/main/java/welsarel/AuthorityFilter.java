package welsarel;

import android.content.Intent;
import android.net.Uri;

/** Intents and authorities that a clone must not reach. */
public final class AuthorityFilter {
    private AuthorityFilter() {
    }

    /**
     * True for an intent whose data names one of the host's own providers (authorities under the
     * host's package name, as the engine's stub providers are): a clone's receiver is not handed it.
     */
    public static boolean isBlocked(Intent intent) {
        Uri data = intent.getData();
        String authority = data != null ? data.getAuthority() : null;
        return authority != null && authority.startsWith(AppContextProvider.getAppContext().getPackageName());
    }

    /** True for an authority of the host's own providers (see isBlocked). */
    public static boolean isFiltered(String authority) {
        return authority != null && authority.startsWith(AppContextProvider.getAppContext().getPackageName());
    }
}
