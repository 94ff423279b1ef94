package welsarel;

import android.util.Log;

/** Logs an exception that escapes one of NamedThreadFactory's daemon threads. */
public final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("NamedThreadFactory", "uncaught exception in " + thread.getName(), throwable);
    }
}
