/*
 * Runs one ActivateTask's activation step under a named lock acquired from FileLock2, with one
 * lock name per activation mode. When the lock is already held, it logs and skips the run.
 * Otherwise it calls onActivated and then onCompleted. The lock is released and closed on every
 * path.
 */
package com.qihoo.sdk.report.activate.task;

import com.qihoo.sdk.report.DeviceWaitTask;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.FileLock2;

/**
 * The type App monitor task.
 */
public final class AppMonitorTask extends DeviceWaitTask {
    public final ActivateTask task;

    /**
     * Instantiates a new App monitor task.
     *
     * @param task the task
     */
    public AppMonitorTask(ActivateTask task) {
        super(false);
        this.task = task;
    }

    /**
     * Execute.
     *
     * @throws Exception the exception
     */
    @Override
    public final void execute() throws Exception {
        ActivateTask t = this.task;
        FileLock2 fileLock = null;
        try {
            // The mode is part of the lock name, so tasks of different modes do not block each
            // other.
            fileLock = FileLock2.acquire(t.getContext(), "appMonitor" + t.getMode());
            if (!fileLock.tryLock()) {
                DataCodec.log(t.tag, "app active is uploading");
                return;
            }
            // onCompleted is reached only if onActivated returns normally. An exception skips it
            // but still releases the lock.
            t.onActivated();
            t.onCompleted();
        } finally {
            if (fileLock != null) {
                fileLock.unlock();
                fileLock.close();
            }
        }
    }
}
