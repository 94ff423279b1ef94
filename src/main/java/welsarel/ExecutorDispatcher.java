/*
 * Sends every runnable to the `scheduler` task queue with a false flag, ignoring the context.
 * `scheduler` must be assigned before `dispatch` is called.
 */
package welsarel;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public abstract class ExecutorDispatcher extends CoroutineDispatcher2 {
    public TaskQueue scheduler;

    @Override // welsarel.CoroutineDispatcher2
    public final void dispatch(Keyed context, Runnable runnable) {
        TaskQueue scheduler = this.scheduler;
        AtomicLongFieldUpdater atomicLongFieldUpdater = TaskQueue.stateUpdater;
        scheduler.dispatch(runnable, false);
    }
}
