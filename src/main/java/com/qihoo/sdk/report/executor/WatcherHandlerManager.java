/*
 * Process-wide entry point that sets up watching once. getInstance stores the application context
 * and builds the singleton, whose constructor creates the shared WatcherMonitor and
 * WatcherHandlerImpl and starts a ticker. In debug mode that is a 5-second TickScheduler with a 5
 * s threshold; otherwise it is a time-tick receiver with the 30 s threshold. wrapExecutor and
 * wrapScheduledExecutor return proxies bound to that monitor, so getInstance has to run first to
 * give them a non-null monitor. When the time-tick trigger is disabled, nothing is built and
 * executors come back unwrapped.
 */
package com.qihoo.sdk.report.executor;

import android.content.Context;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.common.DataCodec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor线程监控器，主要用于监测被监控的Object阻塞时长是否大于阈值，超出阈值则进行数据上报
 *
 */
public class WatcherHandlerManager {
    private static volatile Context context;
    private static volatile WatcherHandlerManager instance;
    private static volatile WatcherMonitor monitor;
    private static WatcherMonitor.WatcherListener listener;
    private static long thresholdMillis = 30 * 1000; // 监测阈值 毫秒为单位

    private static ExecutorService executor;

    static {
        // With zero core threads, one maximum thread and an unbounded queue, uploads run one at a
        // time on a single worker, which ends as soon as the queue is empty because keep-alive is
        // 0.
        executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    private WatcherHandlerManager(Context context) {
        if (QHConfig.isDisableTimeTickTrigger()) {
            DataCodec.logMessage("WatcherHandlerManager", "time tick monitor is disable", null);
            return;
        }
        monitor = new WatcherMonitor();
        listener = new WatcherHandlerImpl();
        if (QHConfig.isDebugMode(context)) {
            // The lower threshold is set before the ticker starts, so the first debug tick already
            // compares against 5000 ms.
            thresholdMillis = 5 * 1000;
            monitor.handler = new TickScheduler(monitor);
        } else {
            monitor.handler = new TimeTickRegistrar(monitor, context);
        }
        monitor.listeners.add(listener);
        monitor.handler.tick();
    }

    public static long getThresholdMillis() {
        return WatcherHandlerManager.thresholdMillis;
    }

    public static WatcherHandlerManager getInstance(Context context) {
        // Only the first context passed in is kept, stored as its application context.
        if (WatcherHandlerManager.context == null) {
            WatcherHandlerManager.context = context.getApplicationContext();
        }
        if (instance == null) {
            synchronized (WatcherHandlerManager.class) {
                if (instance == null) {
                    instance = new WatcherHandlerManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * wrapExecutor 将 ExecutorService 对象放入 Proxy 代理 来监测任务的执行
     *
     * @param executor the executor
     * @return ExecutorService 的代理对象
     */
    public static ExecutorService wrapExecutor(ExecutorService executor) {
        if (QHConfig.isDisableTimeTickTrigger()) {
            DataCodec.logMessage("WatcherHandlerManager", "time tick monitor is disable", null);
            return executor;
        }
        return ExecutorProxy.wrapExecutor(executor, monitor);
    }

    /**
     * wrapScheduledExecutor 将 ScheduledExecutorService 对象放入 Proxy 代理 来监测任务的执行
     *
     * @param executor the executor
     * @return ScheduledExecutorService 的代理对象
     */
    public static ScheduledExecutorService wrapScheduledExecutor(ScheduledExecutorService executor) {
        if (QHConfig.isDisableTimeTickTrigger()) {
            DataCodec.logMessage("WatcherHandlerManager", "time tick monitor is disable", null);
            return executor;
        }
        return ExecutorProxy.wrapScheduledExecutor(executor, monitor);
    }

    public static Context getContext() {
        return context;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

}
