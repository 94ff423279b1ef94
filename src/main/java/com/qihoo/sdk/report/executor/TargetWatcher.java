/*
 * Per-target record kept by WatcherMonitor. The constructor captures the registering stack and an
 * enqueue time, and markStarted records the start time and the running thread. The monitor's tick
 * then fills tickDuration and tickStack from those. reset and recycle clear the run state back to
 * a startTime of -1, which the tick treats as not started.
 */
package com.qihoo.sdk.report.executor;

import android.os.SystemClock;

import androidx.annotation.NonNull;

public final class TargetWatcher {
    final StackTraceElement[] callerStack;
    private final Object target;

    long startTime = -1;
    Thread thread;
    long tickDuration;
    StackTraceElement[] tickStack;
    final long enqueueTime;

    public TargetWatcher(StackTraceElement[] callerStack, Object target) {
        this.callerStack = callerStack;
        this.target = target;
        this.enqueueTime = SystemClock.elapsedRealtime();
    }

    public TargetKey key() {
        // The id is the target's hashCode, so two distinct targets can share an id.
        return new TargetKey(target.getClass(), target.hashCode());
    }

    public void markStarted() {
        startTime = SystemClock.elapsedRealtime();
        thread = Thread.currentThread();
    }

    public void reset() {
        startTime = -1;
        tickDuration = 0;
        tickStack = null;
        thread = null;
    }

    public void recycle() {
        startTime = -1;
        tickDuration = 0;
        tickStack = null;
        thread = null;
    }

    public static final class TargetKey {
        public final long id;
        public final Class type;

        private TargetKey(Class type, long id) {
            this.type = type;
            this.id = id;
        }

        @NonNull
        @Override
        public String toString() {
            return "c:" + type + ",id:" + id;
        }

    }

}
