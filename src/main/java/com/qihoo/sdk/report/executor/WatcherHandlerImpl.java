/*
 * Listener that reports each overrun once. shouldProcess passes a watcher whose tickDuration
 * exceeds the threshold and whose id is not yet in handledKeys. onProcess records the id and
 * submits an UploadTask. onReset and onStopping remove the id, so a later overrun of the same
 * target can be reported again.
 */
package com.qihoo.sdk.report.executor;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.common.DataCodec;

import java.util.HashSet;

public final class WatcherHandlerImpl implements WatcherMonitor.WatcherListener {
    /**
     * Holds key ids; every access is guarded by synchronizing on the set itself.
     */
    public final HashSet handledKeys = new HashSet();

    @Override
    public boolean shouldProcess(TargetWatcher target) {
        synchronized (handledKeys) {
            // The comparison is strict: with the 30000 ms release threshold, a watcher ticked at
            // exactly 30000 ms is not reported.
            return target.tickDuration > WatcherHandlerManager.getThresholdMillis()
                    && !handledKeys.contains(target.key().id);
        }
    }

    @Override
    public void onProcess(TargetWatcher target) {
        DataCodec.logDebug("WatcherHandlerImpl", "process: " + target);
        synchronized (handledKeys) {
            handledKeys.add(target.key().id);
        }
        // The id is recorded before these checks, so a watcher skipped because of manual mode,
        // safe mode or canUpload still counts as handled until it is reset or stopped.
        if (!QHConfig.isManualMode(WatcherHandlerManager.getContext())
                && !QHConfig.isSafeModel(WatcherHandlerManager.getContext())) {
            if (DataCodec.canUpload(WatcherHandlerManager.getContext())) {
                try {
                    UploadTask uploadTask = new UploadTask(target);
                    WatcherHandlerManager.getExecutor().submit(uploadTask);
                } catch (Throwable e) {
                    DataCodec.logError("WatcherHandlerImpl", "", e);
                }
            }
        }
    }

    @Override
    public void onRegistered(TargetWatcher target) {
        DataCodec.logDebug("WatcherHandlerImpl", "onTargetRegistered: " + target);
    }

    @Override
    public void onStarted(TargetWatcher target) {
        DataCodec.logDebug("WatcherHandlerImpl", "onTargetStarted: " + target);
    }

    @Override
    public void onReset(TargetWatcher target) {
        DataCodec.logDebug("WatcherHandlerImpl", "onTargetReset: " + target);
        synchronized (handledKeys) {
            handledKeys.remove(target.key().id);
        }
    }

    @Override
    public void onStopping(TargetWatcher target) {
        DataCodec.logDebug("WatcherHandlerImpl", "onTargetStopping: " + target);
        synchronized (handledKeys) {
            handledKeys.remove(target.key().id);
        }
    }

}
