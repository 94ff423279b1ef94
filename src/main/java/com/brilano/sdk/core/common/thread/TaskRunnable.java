/*
 * Wraps a Runnable with a fixed name readable through getName; running it simply runs the wrapped
 * task on the calling thread.
 */
package com.brilano.sdk.core.common.thread;

import java.util.concurrent.ThreadPoolExecutor;

public class TaskRunnable implements Runnable {
    private final String name;
    private final Runnable runnable;
    private String taskName;
    private long delayMillis;
    private ThreadPoolExecutor executor;

    private String label = null;

    /**
     * Starts at -1, a value distinct from any real timeout.
     */
    private long timeoutMillis = -1;

    public TaskRunnable(String name, Runnable runnable) {
        this.name = name;
        this.runnable = runnable;
    }

    private void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    private void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    private void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    private void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public final String getName() {
        return name;
    }

    @Override
    public void run() {
        // A null wrapped task is allowed and turns run into a no-op instead of throwing.
        if (runnable != null) {
            runnable.run();
        }
    }
}
