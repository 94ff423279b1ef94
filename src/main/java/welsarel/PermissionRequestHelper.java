package welsarel;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the permission names the space's apps asked the system for in this process
 * (IntentFilters.rewritePermissionRequestIntent records each request on devices that need it).
 */
public final class PermissionRequestHelper {
    private static final Set<String> requested = Collections.synchronizedSet(new LinkedHashSet<String>());

    private PermissionRequestHelper() {
    }

    /** The only caller passes no context, package or user, so none is kept. */
    public static PermissionRequestHelper create(Context context, String packageName, Integer userId) {
        return new PermissionRequestHelper();
    }

    public void record(String[] permissions) {
        if (permissions != null) {
            Collections.addAll(requested, permissions);
        }
    }
}
