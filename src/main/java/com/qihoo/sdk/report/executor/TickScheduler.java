/*
 * Debug-mode ticker that runs WatcherMonitor.tickWatchers on its own single-thread scheduler, once
 * immediately and then every intervalSeconds (5) seconds; a throw inside a tick is caught and
 * logged, which keeps scheduleAtFixedRate from cancelling the later runs.
 */
package com.qihoo.sdk.report.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.qihoo.sdk.report.common.DataCodec;

public final class TickScheduler implements WatcherMonitor.Ticker {
    public final WatcherMonitor monitor;
    public final ScheduledExecutorService executor;
    public final int intervalSeconds;
    public volatile ScheduledFuture future;

    public TickScheduler(WatcherMonitor monitor) {
        this.monitor = monitor;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.intervalSeconds = 5;
    }

    @Override
    public void tick() {
        // Once a schedule exists, later tick() calls return without scheduling again.
        if (future != null) {
            return;
        }
        future = executor.scheduleAtFixedRate(() -> {
            try {
                WatcherMonitor.tickWatchers(monitor);
            } catch (Throwable th) {
                DataCodec.logError("TargetWatchersMonitor", "run", th);
            }
        }, 0L, intervalSeconds, TimeUnit.SECONDS);
    }

}
