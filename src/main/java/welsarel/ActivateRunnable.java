package welsarel;

import com.qihoo.sdk.report.activate.AdvMonitorManager;
import com.qihoo.sdk.report.activate.task.ActivateTask;

/**
 * Work of the activation manager on its thread; kind 0 triggers every registered activation task.
 */
public final class ActivateRunnable implements Runnable {
    private final AdvMonitorManager manager;
    private final int kind;

    public ActivateRunnable(AdvMonitorManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            return;
        }
        for (ActivateTask task : AdvMonitorManager.getTasks(manager)) {
            task.trigger();
        }
    }
}
