/*
 * Release-mode ticker: tick() registers a TimeTickReceiver for Intent.ACTION_TIME_TICK through
 * DataCodec.registerReceiver, so watcher scans follow the system's once-a-minute time tick rather
 * than a private timer.
 */
package com.qihoo.sdk.report.executor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.ReceiverOptions;

public final class TimeTickRegistrar implements WatcherMonitor.Ticker {
    public final Context context;
    public final WatcherMonitor monitor;

    public TimeTickRegistrar(WatcherMonitor monitor, Context context) {
        this.monitor = monitor;
        this.context = context;
    }

    @Override
    public void tick() {
        IntentFilter timeTickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // The receiver keeps this registrar so it can reach monitor when a broadcast arrives.
        TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this);
        DataCodec.registerReceiver(context, timeTickReceiver, timeTickFilter, ReceiverOptions.registerOption);
    }

}
