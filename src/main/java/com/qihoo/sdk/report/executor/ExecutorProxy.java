/*
 * Wraps an executor in a JDK dynamic proxy, so every call made through the returned interface goes
 * to a ProxyInvocationHandler built from the real executor, the shared WatcherMonitor and a
 * constant that differs between the plain and the scheduled variant.
 */
package com.qihoo.sdk.report.executor;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import welsarel.ProxyInvocationHandler;

public class ExecutorProxy {

    public static ExecutorService wrapExecutor(ExecutorService executor, WatcherMonitor monitor) {
        return (ExecutorService) Proxy.newProxyInstance(
                ExecutorProxy.class.getClassLoader(),
                new Class[]{ExecutorService.class},
                new ProxyInvocationHandler(executor, monitor, 2));
    }

    public static ScheduledExecutorService wrapScheduledExecutor(ScheduledExecutorService executor, WatcherMonitor monitor) {
        return (ScheduledExecutorService) Proxy.newProxyInstance(
                ExecutorProxy.class.getClassLoader(),
                new Class[]{ScheduledExecutorService.class},
                new ProxyInvocationHandler(executor, monitor, 3));
    }

}
