/*
 * Runs step one with a timeout and falls back to a delayed step two. scheduleFirst posts the first
 * timer and requests step one through onStep. If step one fails or its timer fires first, start
 * posts the second timer and requests step two, or calls onComplete at once when no second step is
 * needed. Results arrive through onStepSucceeded and onStepFailed, which remove pending timers and
 * report to onEventRecorded.
 */
package com.brilano.sdk.core.task;

import com.brilano.sdk.core.common.thread.TaskNames;
import com.brilano.sdk.core.common.thread.TaskRunnable;
import com.brilano.sdk.core.common.task.BaseTask;
import com.brilano.sdk.core.common.task.TaskHandler;
import com.brilano.sdk.core.common.schedule.Schedulers;
import com.brilano.sdk.core.common.schedule.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

public abstract class DualStepTask extends BaseTask {

    public static final int STEP_ONE = 0;
    public static final int STEP_TWO = 1;

    private static final String TAG = "mm";

    boolean started;

    boolean firstFired;

    boolean secondFired;

    TaskRunnable firstTask;

    TaskRunnable secondTask;

    boolean repeatable;

    TaskScheduler scheduler;
    /**
     * Successful steps in arrival order; duplicates are kept, so the size counts results rather
     * than distinct steps.
     */
    private List<Integer> receivedSteps = new ArrayList<>(4);

    // 0 = no result for the first step yet, 1 = first step succeeded, 2 = first step failed
    int phase = 0;

    public DualStepTask(boolean repeatable, TaskHandler handler) {
        super(handler);
        this.repeatable = repeatable;
        this.scheduler = Schedulers.get();
    }

    /**
     * A timer that already fired is left alone. The second timer is dropped on its own success,
     * but on its failure only once step one has a result.
     */
    private void cancelStep(final int step, boolean byStepEvent) {
        if (step == 0 && firstTask != null && !firstFired) {

            scheduler.remove(firstTask);
            firstTask = null;
            return;
        }

        if (step == 1 && secondTask != null && !secondFired &&
                (byStepEvent || phase != 0)) {

            scheduler.remove(secondTask);
            secondTask = null;
        }
    }

    public static void startTask(DualStepTask task) {
        task.start();
    }

    /**
     * Reached from the first timer or from a failure, but runs only once; later calls return at
     * once.
     */
    private void start() {
        if (started) {
            return;
        }
        started = true;

        if (needsSecondStep()) {
            secondTask = new TaskRunnable(TaskNames.toStratBackup, new Runnable() {
                @Override
                public void run() {
                    secondFired = true;
                    if (hasFirstStep()) {
                        return;
                    }
                    DualStepTask.this.onComplete();
                }
            });

            // Posted before onStep so that a result delivered synchronously inside onStep can
            // still find and remove this timer.
            scheduler.postDelayed(secondTask, getSecondDelay());
            onStep(STEP_TWO, this);
        } else {
            DualStepTask.this.onComplete();
        }
    }

    public abstract void onStep(int step, BaseTask task);

    @Override
    public final void onStepFailed(int step) {
        if (step == STEP_ONE) {
            phase = 2;
        }
        cancelStep(step, false);
        onEventRecorded(false, step);
        // Any failure moves on to step two; if start already ran, this does nothing.
        start();
    }

    @Override
    public final void onStepSucceeded(final int step, Object params) {
        if (step == STEP_ONE) {
            phase = 1;
        }
        cancelStep(step, true);
        receivedSteps.add(step);
        onEventRecorded(true, step);
        // Fires when step one succeeds as the second recorded result, e.g. the list [1, 0]; with
        // [0, 1], the later step two does not trigger it.
        if (step == STEP_ONE && receivedSteps.size() == 2) {
            onBothStepsReady(step, params);
        }
    }

    public abstract void onEventRecorded(boolean isSuccess, int step);

    public abstract void onBothStepsReady(int step, Object params);

    public abstract boolean needsSecondStep();

    public abstract long getFirstDelay();

    public abstract long getSecondDelay();

    public abstract void onComplete();

    public final void scheduleFirst() {
        firstTask = new TaskRunnable(TaskNames.toStratMain, new Runnable() {
            @Override
            public void run() {
                firstFired = true;
                if (hasFirstStep()) {
                    return;
                }
                // Step one timed out without success, so fall back to step two.
                DualStepTask.startTask(DualStepTask.this);
            }
        });

        scheduler.postDelayed(firstTask, getFirstDelay());
        onStep(STEP_ONE, this);
    }

    public final boolean hasFirstStep() {
        // True only after step one succeeded, since failures are never added to the list.
        return receivedSteps.contains(STEP_ONE);
    }

    public final boolean isFirstTaskFired() {
        return this.firstFired;
    }

    public final boolean isSecondTaskFired() {
        return this.secondFired;
    }
}
