package welsarel;

import android.app.Activity;
import android.os.Build;
import android.os.IInterface;

import java.lang.reflect.Method;

/**
 * Puts ActivityHookHandler over the process's activity client controller (the one
 * android.app.ActivityClient holds, API 31+), once per process, with the first activity as host context.
 */
public final class ActivityHook {
    private static boolean installed;

    private ActivityHook() {
    }

    public static synchronized void install(Activity activity) {
        if (installed || Build.VERSION.SDK_INT < 31) {
            return;
        }
        installed = true;
        try {
            Class<?> client = Class.forName("android.app.ActivityClient");
            Method getter = client.getDeclaredMethod("getActivityClientController");
            getter.setAccessible(true);
            IInterface original = (IInterface) getter.invoke(null);
            if (original != null) {
                IInterface proxy = new ActivityHookHandler(activity, original).getProxyInterface();
                client.getMethod("setActivityClientController", Class.forName("android.app.IActivityClientController"))
                        .invoke(null, proxy);
            }
        } catch (Throwable e) {
            EngineLogger.warn("ActivityHook", "hook activity client controller failed", e);
        }
    }
}
