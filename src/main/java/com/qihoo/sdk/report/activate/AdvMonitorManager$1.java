/*
 * A DeviceWaitTask that, when run, triggers the manual activation task of the AdvMonitorManager
 * given at construction.
 */
package com.qihoo.sdk.report.activate;

import com.qihoo.sdk.report.DeviceWaitTask;

public final class AdvMonitorManager$1 extends DeviceWaitTask {
    final AdvMonitorManager manager;

    public AdvMonitorManager$1(AdvMonitorManager manager) {
        super(false);
        this.manager = manager;
    }

    @Override
    public final void execute() {
        // The manual task is read when this runs, not when it is built, so manualTask must be
        // assigned on the manager before execution.
        AdvMonitorManager.getManualTask(this.manager).trigger();
    }
}
