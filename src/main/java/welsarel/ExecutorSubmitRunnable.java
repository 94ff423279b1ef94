/*
 * When run, submits a jj0 wrapping the task and completion to the executor held in the scheduler's
 * field a.
 */
package welsarel;

public final class ExecutorSubmitRunnable implements Runnable {
    public final int mode;
    public final ws3 completion;
    public final mj0 scheduler;
    public final Runnable task;

    public ExecutorSubmitRunnable(mj0 scheduler, Runnable task, ws3 completion, int mode) {
        this.mode = mode;
        this.scheduler = scheduler;
        this.task = task;
        this.completion = completion;
    }

    @Override
    public final void run() {
        // Hands the task to the scheduler's executor; the mode selects the wrapper variant.
        switch (this.mode) {
            // Mode maps to the jj0 variant as follows: 0 gives 0, 1 gives 2, and any other value
            // gives 1. So both 5 and -1 yield variant 1.
            case 0:
            this.scheduler.a.execute(new jj0(this.task, this.completion, 0));
            break;
            case 1:
            this.scheduler.a.execute(new jj0(this.task, this.completion, 2));
            break;
            default:
            this.scheduler.a.execute(new jj0(this.task, this.completion, 1));
            break;
        }
    }
}
