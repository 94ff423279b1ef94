/*
 * Holds a shared thread pool and per-job state for a TaskLoader, and posts a result to the main
 * thread. When run as a Runnable it clears its scheduled flag and returns control to the loader's
 * pending work. The constructor wraps this instance in a WorkerCallable inside a WorkerFutureTask,
 * and creates a latch with a count of one.
 */
package welsarel;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncResultTask implements Runnable {
    /**
     * Five core threads and up to 128 in total, with extras idling out after 1 second. Threads
     * past the core are added only once 10 tasks are queued. Past 128 busy threads and a full
     * queue, the default policy throws RejectedExecutionException.
     */
    public static final ThreadPoolExecutor DEFAULT_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, new LinkedBlockingQueue(10), new NamedThreadFactory(1));
    /**
     * Volatile, so every thread sees a replacement pool once it is assigned; it starts as the
     * default pool.
     */
    public static volatile ThreadPoolExecutor sExecutor = DEFAULT_EXECUTOR;
    public static MainThreadHandler mainHandler;
    public final CountDownLatch doneLatch;
    public final AtomicBoolean finished;
    public final WorkerFutureTask futureTask;
    public final WorkerCallable resultCallback;
    public boolean scheduled;
    public final AtomicBoolean started;
    public volatile int state;
    public final TaskLoader task;

    public AsyncResultTask(TaskLoader loader) {
        this.task = loader;
        this.state = 1;
        this.started = new AtomicBoolean();
        this.finished = new AtomicBoolean();
        WorkerCallable callable = new WorkerCallable(this, 3);
        this.resultCallback = callable;
        this.futureTask = new WorkerFutureTask(this, callable, 1);
        this.doneLatch = new CountDownLatch(1);
    }

    public final void postResult(Object obj) {
        MainThreadHandler handler;
        // The main-thread handler is created lazily under the class lock, so concurrent first
        // calls build only one handler.
        synchronized (AsyncResultTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainThreadHandler(Looper.getMainLooper(), 1);
            }
            handler = mainHandler;
        }
        handler.obtainMessage(1, new TaskResult(this, obj)).sendToTarget();
    }

    @Override
    public final void run() {
        this.scheduled = false;
        this.task.executePendingTask();
    }
}
