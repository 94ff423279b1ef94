/*
 * Receiver for the system time-tick broadcast: each broadcast submits a tickWatchers run for the
 * registrar's monitor to that monitor's executor, so the scan happens outside onReceive, and any
 * failure is logged.
 */
package com.qihoo.sdk.report.executor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.sdk.report.common.DataCodec;

public final class TimeTickReceiver extends BroadcastReceiver {

    public final TimeTickRegistrar owner;

    public TimeTickReceiver(TimeTickRegistrar monitor) {
        this.owner = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        (owner.monitor).executor.submit(() -> {
            try {
                WatcherMonitor.tickWatchers(owner.monitor);
            } catch (Throwable th) {
                DataCodec.logError("TargetWatchersMonitor", "onReceive", th);
            }
        });
    }

}
