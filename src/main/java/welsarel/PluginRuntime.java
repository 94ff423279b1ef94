package welsarel;

import android.app.ActivityManager;
import android.os.Build;

/** How the engine's process may start a clone's stub activity. */
public final class PluginRuntime {
    private PluginRuntime() {
    }

    /**
     * True when a stub start must go through the host's trampoline activity: from Android 10 on,
     * a process that is not visible may not start activities from a non-activity context.
     */
    public static boolean needsProxy() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return state.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
