package welsarel;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Guards optional code paths: once code run on behalf of an object (or class) throws, that object
 * is marked crashing and callers skip it from then on instead of failing again.
 */
public final class CrashShield {
    private static final String TAG = "CrashShield";
    private static final Set<Object> crashingObjects =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private CrashShield() {
    }

    public static boolean isObjectCrashing(Object o) {
        return crashingObjects.contains(o);
    }

    public static void handleThrowable(Object o, Throwable e) {
        if (o == null) {
            return;
        }
        crashingObjects.add(o);
        Log.w(TAG, "disabled after a failure in " + o, e);
    }
}
