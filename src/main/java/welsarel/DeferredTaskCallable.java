/*
 * When enabled, call builds a mode-2 MonitorTask for the owner and callback and submits it to the
 * owner's executor, wrapped in a b_2 runnable with a new TaskCompletionSource. It returns null at
 * once and does not wait for the task.
 */
package welsarel;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DeferredTaskCallable implements Callable {

    /**
     * When false, call does nothing and returns null.
     */
    public final boolean enabled;
    public final DeviceMonitor owner;
    public final NetworkEvent callback;

    public DeferredTaskCallable(boolean enabled, DeviceMonitor owner, NetworkEvent callback) {
        super();
        this.enabled = enabled;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        if(this.enabled) {
            MonitorTask monitorTask = new MonitorTask(2, this.owner, this.callback);
            Executor executor = this.owner.executor;
            ExecutorService executorService = SharedExecutors.background;
            TaskCompletionSource source = new TaskCompletionSource<>();
            executor.execute(new com.facebook.login.b_2(monitorTask, executor, source, 25));
            source.getTask();
        }

        return null;
    }
}
