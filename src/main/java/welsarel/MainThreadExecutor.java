/*
 * Executor that runs every task on the main thread by posting it to a Handler bound to the main
 * looper.
 */
package welsarel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
        // Posting always queues the task, even when called from the main thread, so the task runs
        // later rather than inline.
        mainHandler.post(runnable);
    }
}
