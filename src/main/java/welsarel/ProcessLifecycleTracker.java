package welsarel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of the whole process: started while any activity is started, resumed while any is
 * resumed. Pause and stop are sent late by TaskRunnable2 kind 1, which reads the counters and
 * flags here, so that switching between activities sends neither.
 */
public final class ProcessLifecycleTracker implements LifecycleOwner {
    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
