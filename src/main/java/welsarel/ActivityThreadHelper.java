/*
 * Looks up the process's android.app.ActivityThread object by reflection, caches it, and reads
 * that object's internal Handler field. getActivityThread first calls currentActivityThread on the
 * calling thread. If that gives null, it posts the same lookup to the main looper and, when called
 * from another thread, waits up to 300 ms for the result. Both paths, and setActivityThread, write
 * one static cache, so once it holds a value later calls return it without reflection.
 */
package welsarel;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Deprecated
public class ActivityThreadHelper {

    private static Object cachedActivityThread;

    private static Object fetchActivityThreadOnMainThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        final Object lock = new Object();
        // A one-element array lets the anonymous Runnable set a completion flag that the posting
        // thread reads under the same lock.
        final boolean[] done = new boolean[1];
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> cls = Class.forName("android.app.ActivityThread");
                    Method declaredMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
                    declaredMethod.setAccessible(true);
                    setActivityThread(declaredMethod.invoke(null, new Object[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The flag is set in finally, so a waiting caller is released even when the
                    // reflective call throws.
                    synchronized (lock) {
                        done[0] = true;
                        lock.notify();
                    }
                }
            }
        });
        // On the main thread the wait is skipped, because blocking there would stop the posted
        // task from ever running. The method then returns null, and the cache is filled later,
        // when the task runs.
        if (cachedActivityThread == null && Looper.getMainLooper() != Looper.myLooper()) {
            synchronized (lock) {
                try {
                    // Checking the flag under the lock covers the task finishing before the wait
                    // starts, which would otherwise cost the full 300 ms.
                    if (!done[0]) {
                        lock.wait(300);
                    }
                } catch (InterruptedException e) {
                }
            }
        }
        return cachedActivityThread;
    }

    public static synchronized Object getActivityThread() {
        if (cachedActivityThread == null) {
            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
                declaredMethod.setAccessible(true);
                cachedActivityThread = declaredMethod.invoke(null, new Object[0]);
            } catch (Exception e) {
            }
            if (cachedActivityThread == null) {
                cachedActivityThread = fetchActivityThreadOnMainThread();
            }
        }
        return cachedActivityThread;
    }

    /**
     * Returns null when the field lookup or read throws; for example, a null activityThread makes
     * the instance field read fail.
     */
    public static Handler getActivityThreadHandler(Object activityThread) {

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Field mH = cls.getDeclaredField("mH");
            mH.setAccessible(true);
            return (Handler) mH.get(activityThread);
        } catch (Exception e) {
        }

        return null;
    }

    public static Object setActivityThread(Object activityThread) {
        cachedActivityThread = activityThread;
        return cachedActivityThread;
    }
}
