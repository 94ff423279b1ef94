/*
 * Tracks objects from registration to unregistration and reports them to listeners. register
 * stores a TargetWatcher per object, markStarted and reset update it, and unregister removes it.
 * Each Ticker tick calls tickWatchers, which measures every started watcher and offers it to each
 * listener's shouldProcess and onProcess. The map is guarded by lock, and the non-tick listener
 * callbacks run outside it.
 */
package com.qihoo.sdk.report.executor;

import android.os.SystemClock;

import com.qihoo.sdk.report.common.DataCodec;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class WatcherMonitor {

    /**
     * Weak keys let a target that is never unregistered drop out once it is garbage collected;
     * lookups match targets by equals and hashCode.
     */
    private final Map<Object, TargetWatcher> watchers;
    private final Object lock;
    /**
     * Copy-on-write lets ticker threads iterate the listeners while another thread adds one.
     */
    final List<WatcherListener> listeners;
    final ExecutorService executor;
    Ticker handler;

    public WatcherMonitor() {
        super();
        watchers = new WeakHashMap<>();
        lock = new Object();
        listeners = new CopyOnWriteArrayList<>();
        executor = DataCodec.createExecutor();
    }

    public static void tickWatchers(WatcherMonitor monitor) {
        DataCodec.logDebug("TargetWatchersMonitor", "tickWatchers");
        synchronized (monitor.lock) {
            Collection<TargetWatcher> targetWatchers = monitor.watchers.values();
            for (TargetWatcher watcher : targetWatchers) {
                // A startTime of -1 means not started or reset; such watchers keep their old
                // tickDuration and are still offered to the listeners. For example, a start at
                // 10000 ms and a tick at 42000 give 32000.
                if (watcher.startTime >= 0) {
                    watcher.tickDuration = SystemClock.elapsedRealtime() - watcher.startTime;
                    // This is the running thread's stack at tick time, which shows where the
                    // target's thread is right now.
                    watcher.tickStack = watcher.thread.getStackTrace();
                }
                for (WatcherListener listener : monitor.listeners) {
                    if (!listener.shouldProcess(watcher)) {
                        continue;
                    }
                    // onProcess runs while lock is held, so map access from other threads waits
                    // until it returns.
                    listener.onProcess(watcher);
                }
            }
        }
    }

    public void register(Object target) {
        // The stack is captured on the registering thread, and UploadTask reports it as
        // callerStack.
        final TargetWatcher watcher = new TargetWatcher(Thread.currentThread().getStackTrace(), target);
        synchronized (lock) {
            watchers.put(target, watcher);
        }
        for (WatcherListener listener : listeners) {
            listener.onRegistered(watcher);
        }
    }

    public void markStarted(final Object target) {
        // Read under the lock; an unknown target is ignored.
        final TargetWatcher watcher;
        synchronized (lock) {
            watcher = watchers.get(target);
        }
        if (watcher == null) {
            return;
        }
        watcher.markStarted();
        for (WatcherListener listener : listeners) {
            listener.onStarted(watcher);
        }
    }

    public void reset(final Object target) {
        final TargetWatcher watcher;
        synchronized (lock) {
            watcher = watchers.get(target);
        }
        if (watcher == null) {
            return;
        }
        watcher.reset();
        for (WatcherListener listener : listeners) {
            listener.onReset(watcher);
        }
    }

    public void unregister(final Object target) {
        final TargetWatcher watcher;
        synchronized (lock) {
            watcher = watchers.get(target);
        }
        if (watcher != null) {
            watcher.recycle();
            synchronized (lock) {
                watchers.remove(target);
            }
            for (WatcherListener listener : listeners) {
                listener.onStopping(watcher);
            }
        }
    }

    public interface Ticker {
        void tick();
    }

    public interface WatcherListener {
        void onStarted(TargetWatcher target);
        void onReset(TargetWatcher target);

        boolean shouldProcess(TargetWatcher target);
        void onProcess(TargetWatcher target);

        void onRegistered(TargetWatcher target);
        void onStopping(TargetWatcher target);
    }

}
