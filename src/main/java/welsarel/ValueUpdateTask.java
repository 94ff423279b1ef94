/*
 * Applies a float to a StateHolder in one of three ways: mode 0 sets the maximum frame, mode 1 the
 * minimum frame, and any other mode the progress.
 */
package welsarel;

public final class ValueUpdateTask implements PendingTask {
    public final int mode;
    public final StateHolder target;
    public final float value;

    public ValueUpdateTask(StateHolder stateHolder, float f, int i) {
        this.mode = i;
        this.target = stateHolder;
        this.value = f;
    }

    @Override
    public final void run() {
        StateHolder stateHolder = this.target;
        float f = this.value;
        switch (this.mode) {
            case 0:
                AnimationValues animationValues = stateHolder.values;
                // If the animation values are not loaded yet, an equivalent task is queued on
                // pendingTasks instead of being dropped.
                if (animationValues == null) {
                    stateHolder.pendingTasks.add(new ValueUpdateTask(stateHolder, f, 0));
                    return;
                }
                // The fraction maps linearly between the start and end frames: 0.5 with frames 10
                // and 30 gives 20 as the new max, while the current min frame is kept.
                stateHolder.animator.setMinAndMaxFrames(stateHolder.animator.minFrame, MathUtils.lerp(animationValues.startFrame, animationValues.endFrame, f));
                return;
            case 1:
                AnimationValues animationValues2 = stateHolder.values;
                if (animationValues2 == null) {
                    stateHolder.pendingTasks.add(new ValueUpdateTask(stateHolder, f, 1));
                    return;
                } else {
                    // The cast truncates, so 0.25 between frames 0 and 10 gives 2.5, which becomes
                    // 2.
                    stateHolder.setMinFrame((int) MathUtils.lerp(animationValues2.startFrame, animationValues2.endFrame, f));
                    return;
                }
            default:
                // Progress is applied directly, without checking for loaded values.
                stateHolder.setProgress(f);
                return;
        }
    }
}
