/*
 * Passes submitted tasks to the wrapped executor one at a time, in first-in first-out order.
 * execute queues each runnable inside an ActionRunnable, and scheduleNext hands over the next
 * queued item. Both methods are synchronized on this instance, so the queue and activeTask change
 * under one lock.
 */
package welsarel;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor
{
    public Runnable activeTask;
    public final Executor executor;
    public final ArrayDeque tasks;
    
    public SerialExecutor(final Executor executor) {
        this.tasks = new ArrayDeque();
        this.executor = executor;
    }
    
    public final synchronized void scheduleNext() {
        final Object poll = this.tasks.poll();
        // activeTask becomes null when the queue is empty, and that lets the next execute call
        // start work right away.
        this.activeTask = (Runnable)poll;
        if (poll != null) {
            this.executor.execute((Runnable)poll);
        }
    }
    
    @Override
    public final synchronized void execute(final Runnable runnable) {
        this.tasks.offer(new ActionRunnable(0, this, runnable));
        // While a task is active, new work only waits in the queue, so the wrapped executor never
        // holds more than one task from this instance.
        if (this.activeTask == null) {
            this.scheduleNext();
        }
    }
}
