package welsarel;

import com.qihoo.sdk.report.executor.WatcherMonitor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Behind an executor proxy: each Runnable or Callable handed to the executor is registered with
 * the monitor and wrapped, so the monitor sees when it starts and ends (kind 2 ExecutorService,
 * 3 ScheduledExecutorService; periodic tasks are reset after each run instead of ended).
 */
public final class ProxyInvocationHandler implements InvocationHandler {
    private final Object target;
    private final WatcherMonitor monitor;
    private final int kind;

    public ProxyInvocationHandler(Object target, WatcherMonitor monitor, int kind) {
        this.target = target;
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (monitor != null && args != null && args.length > 0) {
            boolean periodic = kind == 3 && (method.getName().startsWith("scheduleAt")
                    || method.getName().startsWith("scheduleWith"));
            if (args[0] instanceof Runnable) {
                args[0] = wrap((Runnable) args[0], periodic);
            } else if (args[0] instanceof Callable) {
                args[0] = wrap((Callable<?>) args[0]);
            }
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private Runnable wrap(final Runnable task, final boolean periodic) {
        monitor.register(task);
        return new Runnable() {
            @Override
            public void run() {
                monitor.markStarted(task);
                try {
                    task.run();
                } finally {
                    if (periodic) {
                        monitor.reset(task);
                    } else {
                        monitor.unregister(task);
                    }
                }
            }
        };
    }

    private <T> Callable<T> wrap(final Callable<T> task) {
        monitor.register(task);
        return new Callable<T>() {
            @Override
            public T call() throws Exception {
                monitor.markStarted(task);
                try {
                    return task.call();
                } finally {
                    monitor.unregister(task);
                }
            }
        };
    }
}
