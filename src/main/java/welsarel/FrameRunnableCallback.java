/*
 * Adapts a Runnable to a Choreographer frame callback, running it when a frame is delivered and
 * ignoring the frame time.
 */
package welsarel;

import android.view.Choreographer;

public final class FrameRunnableCallback implements Choreographer.FrameCallback {
    public final Runnable task;

    public FrameRunnableCallback(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void doFrame(long j) {
        this.task.run();
    }
}
