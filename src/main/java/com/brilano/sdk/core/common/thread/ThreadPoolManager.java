/*
 * Provides one lazily created, process-wide set of executors plus a main-thread Handler, and
 * routes each kind of work to its own pool. Six pools are built from an ExecutorConfig, while the
 * adapter and kv executors are fixed single-thread executors. The pool fields are volatile so
 * submitters pick up a pool that updateConfig has swapped. updateConfig resizes pools in place,
 * except that a changed queue size on network or io builds a new pool, moves queued tasks into it
 * and shuts the old one down.
 */
package com.brilano.sdk.core.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brilano.sdk.core.common.config.PoolSpec;
import com.brilano.sdk.core.common.config.ExecutorConfig;
import com.brilano.sdk.core.common.context.SdkContext;
import com.brilano.sdk.core.common.report.AdErrorReporter;
import com.brilano.sdk.core.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private final Handler mainHandler;
    
    private static final String coreThreadName = "brilano_core";
    private static final String mediationThreadName = "brilano_mediation";
    private static final String networkThreadName = "brilano_network";
    private static final String ioThreadName = "brilano_io";
    private static final String trackingThreadName = "brilano_tracking";
    private static final String schedulerThreadName = "brilano_scheduler";
    private static final String adapterThreadName = "brilano_adapter";
    private static final String kvThreadName = "brilano_kv";

    private static volatile ThreadPoolManager instance;
    
    /**
     * The pool fields are volatile because updateConfig may replace them while other threads
     * submit without taking the lock.
     */
    private volatile ScheduledThreadPoolExecutor corePool;
    
    private volatile ScheduledThreadPoolExecutor mediationPool;
    
    private volatile ThreadPoolExecutor networkPool;
    
    private volatile ThreadPoolExecutor ioPool;
    
    /**
     * Declared as ThreadPoolExecutor but built by createScheduledPool, so it is actually a
     * ScheduledThreadPoolExecutor with an unbounded queue.
     */
    private volatile ThreadPoolExecutor trackingPool;
    
    private volatile ScheduledThreadPoolExecutor schedulerPool;

    
    /**
     * Not configurable: one thread at fixed priority 5, so adapter tasks run strictly one after
     * another in submission order.
     */
    private final ScheduledExecutorService adapterExecutor;
    
    private final ScheduledExecutorService kvExecutor;

    /**
     * Baseline that each update is diffed against; it is replaced only after an update finishes
     * without throwing.
     */
    private ExecutorConfig poolConfig = ExecutorConfig.getDefault();

    /**
     * Must hold the same text as networkThreadName and ioThreadName; a pool whose name is missing
     * from this list gets an unbounded queue.
     */
    private static final List<String> BOUNDED_QUEUE_POOL_NAMES = Arrays.asList("brilano_network", "brilano_io");

    public static final String TAG = "mu";

    private ThreadPoolManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        
        corePool = createScheduledPool(coreThreadName, poolConfig.getCoreSpec());
        
        mediationPool = createScheduledPool(mediationThreadName, poolConfig.getMediationSpec());
        
        networkPool = createThreadPool(networkThreadName, poolConfig.getNetworkSpec());
        
        ioPool = createThreadPool(ioThreadName, poolConfig.getIoSpec());
        
        trackingPool = createScheduledPool(trackingThreadName, poolConfig.getTrackingSpec());
        
        schedulerPool = createScheduledPool(schedulerThreadName, poolConfig.getSchedulerSpec());

        
        adapterExecutor =
                Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(adapterThreadName, 5));
        
        kvExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(kvThreadName, 4));
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from both constructing.
     */
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    
    /**
     * Synchronized so two updates cannot interleave their read-diff-replace steps; a null config
     * is ignored.
     */
    public final synchronized void updateConfig(ExecutorConfig config) {
        if (config == null) {
            return;
        }
        try {
            
            corePool = applyPoolConfig(coreThreadName, config.getCoreSpec(), poolConfig.getCoreSpec(), corePool, false);
            mediationPool = applyPoolConfig(mediationThreadName, config.getMediationSpec(), poolConfig.getMediationSpec(), mediationPool, false);
            schedulerPool = applyPoolConfig(schedulerThreadName, config.getSchedulerSpec(), poolConfig.getSchedulerSpec(), schedulerPool, false);
            trackingPool = applyPoolConfig(trackingThreadName, config.getTrackingSpec(), poolConfig.getTrackingSpec(), trackingPool, false);
            
            // Network and io pools may be rebuilt; the replaced pool is shut down afterwards.
            ThreadPoolExecutor oldNetwork = networkPool;
            ThreadPoolExecutor oldIo = ioPool;
            networkPool = applyPoolConfig(networkThreadName, config.getNetworkSpec(), poolConfig.getNetworkSpec(), networkPool, true);
            ioPool = applyPoolConfig(ioThreadName, config.getIoSpec(), poolConfig.getIoSpec(), ioPool, true);
            // shutdown lets tasks already running on the old pool finish but refuses new
            // submissions, so anyone still holding the old reference has its tasks rejected.
            if (networkPool != oldNetwork) {
                oldNetwork.shutdown();
            }
            if (ioPool != oldIo) {
                oldIo.shutdown();
            }
            // If anything above throws, this line is skipped and the old spec stays as the
            // baseline, so the next update diffs against it even though some pools may already
            // have changed.
            poolConfig = config;
        } catch (Throwable t) {
            String trace = ResourceUtil.formatStackTrace(t.getStackTrace());
            AdErrorReporter.reportError("update pool config", "update failed: " + trace, SdkContext.getInstance().getReportInfo());
        }
    }

    
    /**
     * Returns the pool to use from now on: existing, adjusted in place, or a new pool when
     * isQueuePool is true and the queue size differs. A null spec or a core size of 0 or less
     * means no change, and any failure is reported and leaves existing in place, keeping changes
     * made before it.
     */
    private static <T extends ThreadPoolExecutor> T applyPoolConfig(String name, PoolSpec newSpec, PoolSpec oldSpec, T existing, boolean isQueuePool) {
        try {
            if (newSpec == null || newSpec.getCoreSize() <= 0) {
                return existing;
            }
            // Clamping example: core 3, max 2, queue 0, keep-alive -5 becomes core 3, max 3, queue
            // 1, keep-alive 0.
            int newCore = Math.max(1, newSpec.getCoreSize());
            int newMax = Math.max(newCore, newSpec.getMaxSize());
            int newQueue = Math.max(1, newSpec.getQueueSize());
            long newKeep = Math.max(0, newSpec.getKeepAliveSeconds());

            // A changed queue capacity needs a new pool; pending tasks are moved over to it.
            if (isQueuePool && oldSpec != null && newSpec.getQueueSize() > 0 && newSpec.getQueueSize() != oldSpec.getQueueSize()) {
                // Keep-alive and priority fall back to the old spec when the new ones are not
                // positive; for example, a new keep-alive of 0 with an old one of 60 builds the
                // pool with 60.
                T rebuilt = (T) createThreadPool(name, PoolSpec.create(newCore, newMax, newQueue, (int) (newSpec.getKeepAliveSeconds() > 0 ? newSpec.getKeepAliveSeconds() : oldSpec.getKeepAliveSeconds()), newSpec.getPriority() > 0 ? newSpec.getPriority() : oldSpec.getPriority()));
                ArrayList<Runnable> pending = new ArrayList<>();
                // drainTo moves only tasks still waiting in the queue; tasks already running stay
                // on the old pool until they finish.
                existing.getQueue().drainTo(pending);
                for (Runnable task : pending) {
                    try {
                        // If pending holds more tasks than the new pool's threads plus queue can
                        // take, execute passes the extra ones to the pool's rejection handler.
                        rebuilt.execute(task);
                    } catch (Throwable t) {
                        // Tasks the new pool refuses are dropped.
                    }
                }
                return rebuilt;
            }

            
            // With an unbounded queue, threads above the core size are never started, so only the
            // core size is worth changing here.
            if (hasUnboundedQueue(name)) {
                if (newCore != existing.getCorePoolSize()) {
                    existing.setCorePoolSize(newCore);
                }
            } else if (newMax != existing.getMaximumPoolSize() || newCore != existing.getCorePoolSize()) {
                // Order the updates so the core size never exceeds the maximum size.
                if (newMax > existing.getMaximumPoolSize()) {
                    // Example: existing core 2 max 4 and new core 6 max 8 raises max to 8 first,
                    // then core to 6; shrinking to core 1 max 2 lowers core first.
                    existing.setMaximumPoolSize(newMax);
                    existing.setCorePoolSize(newCore);
                } else {
                    existing.setCorePoolSize(newCore);
                    existing.setMaximumPoolSize(newMax);
                }
            }

            
            // A new keep-alive of 0 is skipped, so this path can change the keep-alive but never
            // set it to zero.
            if (newKeep > 0 && newKeep != existing.getKeepAliveTime(TimeUnit.SECONDS)) {
                existing.setKeepAliveTime(newKeep, TimeUnit.SECONDS);
            }

            
            int newPriority = newSpec.getPriority();
            // Compared with the old spec, not with the factory's current value; only the factory
            // is updated here, and no existing thread is touched.
            if (newPriority > 0 && (oldSpec == null || newPriority != oldSpec.getPriority())) {
                ThreadFactory factory = existing.getThreadFactory();
                if (factory instanceof NamedThreadFactory) {
                    ((NamedThreadFactory) factory).setPriority(newPriority);
                }
            }
        } catch (Throwable t) {
            AdErrorReporter.reportError("apply pool config", name + " apply failed: " + ResourceUtil.formatStackTrace(t.getStackTrace()), SdkContext.getInstance().getReportInfo());
        }
        return existing;
    }

    public final void executeOnCore(TaskRunnable runnable) {
        corePool.execute(toRunnable(runnable));
    }

    public final ScheduledFuture<?> scheduleMediation(TaskRunnable runnable, long delay) {
        return mediationPool.schedule(toTask(runnable), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the task inline when forceQueue is false and the caller is already on a thread whose
     * name starts with the mediation name; otherwise the task goes to the mediation pool.
     */
    public final void executeMediationTask(TaskRunnable runnable, boolean forceQueue) {
        if (forceQueue || !isOnThreadNamed(mediationThreadName)) {
            mediationPool.execute(runnable);
            return;
        }
        runnable.run();
    }

    /**
     * Always queues, even from a mediation thread, so the task runs after the current one rather
     * than nested inside it.
     */
    public final void queueMediation(TaskRunnable runnable) {
        executeMediationTask(runnable, true);
    }

    /**
     * Null is ignored; on the main thread the task runs immediately and synchronously, and from
     * any other thread it is posted to the main queue.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public final void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        // A delay of 0 or less runs inline only on the main thread; from any other thread, and for
        // every positive delay, the task is posted, so 0 from a worker posts it to run as soon as
        // possible.
        if (delayMillis <= 0 && isMainThread()) {
            runnable.run();
            return;
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public final void removeMainCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Returns the current network pool; a cached result may be a pool that updateConfig has since
     * shut down.
     */
    public final ExecutorService getNetworkExecutor() {
        return networkPool;
    }

    public final void executeNetworkTask(TaskRunnable runnable) {
        networkPool.execute(toRunnable(runnable));
    }

    public final void executeIoTask(TaskRunnable runnable) {
        ioPool.execute(toRunnable(runnable));
    }

    public final void executeTrackingTask(TaskRunnable runnable) {
        trackingPool.execute(toRunnable(runnable));
    }

    public final ScheduledFuture<?> scheduleScheduler(TaskRunnable runnable, long delay) {
        return schedulerPool.schedule(toTask(runnable), delay, TimeUnit.MILLISECONDS);
    }

    public final void executeAdapterTask(TaskRunnable runnable) {
        adapterExecutor.execute(runnable);
    }

    public final void executeKvTask(TaskRunnable runnable) {
        kvExecutor.execute(toRunnable(runnable));
    }

    
    private static Runnable toRunnable(TaskRunnable runnable) {
        return runnable;
    }

    
    private static Runnable toTask(TaskRunnable runnable) {
        return runnable;
    }

    
    /**
     * Null-safe; cancel(false) stops a task that has not started but never interrupts one that is
     * running.
     */
    public static void cancelFuture(ScheduledFuture<?> future) {
        if (future != null && !future.isCancelled()) {
            future.cancel(false);
        }
    }

    
    private static int priorityOf(ThreadPoolExecutor executor) {
        if (executor == null) {
            return -1;
        }
        ThreadFactory factory = executor.getThreadFactory();
        return factory instanceof NamedThreadFactory ? ((NamedThreadFactory) factory).getPriority() : -1;
    }

    private static boolean isOnThreadNamed(String prefix) {
        return Thread.currentThread().getName().startsWith(prefix);
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Only the spec's core size and priority are used; for example, priority 0 is clamped to 1 and
     * 15 to 10, while max, queue and keep-alive are ignored.
     */
    private static ScheduledThreadPoolExecutor createScheduledPool(String name, PoolSpec config) {
        return new ScheduledThreadPoolExecutor(Math.max(1, config.getCoreSize()), new NamedThreadFactory(name, Math.max(1, Math.min(10, config.getPriority()))));
    }

    // Every pool except network and io uses an unbounded queue.
    private static boolean hasUnboundedQueue(String name) {
        return !BOUNDED_QUEUE_POOL_NAMES.contains(name);
    }

    /**
     * Example: core 0, max 0, queue 0, priority 20 gives core 1, max 1, queue capacity 1 (applied
     * only to network and io) and priority 10.
     */
    private static ThreadPoolExecutor createThreadPool(String name, PoolSpec config) {
        int core = Math.max(1, config.getCoreSize());
        int max = Math.max(core, config.getMaxSize());
        int queueSize = Math.max(1, config.getQueueSize());
        long keepAlive = Math.max(0, config.getKeepAliveSeconds());
        int priority = Math.max(1, Math.min(10, config.getPriority()));
        
        // Network and io get a queue bounded to queueSize, so once it is full and all max threads
        // are busy, new tasks go to PoolRejectionHandler.
        LinkedBlockingQueue<Runnable> queue = hasUnboundedQueue(name) ? new LinkedBlockingQueue<>() : new LinkedBlockingQueue<>(queueSize);
        return new ThreadPoolExecutor(core, max, keepAlive, TimeUnit.SECONDS, queue, new NamedThreadFactory(name, priority), new PoolRejectionHandler(name));
    }

    private ScheduledFuture<?> scheduleCore(TaskRunnable runnable, long delay) {
        return corePool.schedule(toTask(runnable), delay, TimeUnit.MILLISECONDS);
    }

    private ScheduledFuture<?> scheduleRepeating(TaskRunnable runnable, long initialDelay, long period) {
        // With scheduleAtFixedRate, a run that throws suppresses every later run, and late runs
        // never overlap.
        return schedulerPool.scheduleAtFixedRate(toTask(runnable), initialDelay, period, TimeUnit.MILLISECONDS);
    }

    private ScheduledFuture<?> scheduleAdapter(TaskRunnable runnable, long delay) {
        return adapterExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    private void runOnCore(TaskRunnable runnable) {
        corePool.execute(runnable);
    }

    private void runNetworkTask(TaskRunnable runnable) {
        networkPool.execute(runnable);
    }

    private void runIoTask(TaskRunnable runnable) {
        ioPool.execute(runnable);
    }

    private void runTrackingTask(TaskRunnable runnable) {
        trackingPool.execute(runnable);
    }

    private void runAdapterTask(TaskRunnable runnable) {
        adapterExecutor.execute(runnable);
    }

    private void logPoolStatus() {
        // Climbs to the root thread group so activeCount estimates the threads of the whole
        // process, not just the current group.
        ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();
        while (rootGroup.getParent() != null) {
            rootGroup = rootGroup.getParent();
        }
        int activeThreads = rootGroup.activeCount();
        Log.w(TAG + "_monitor", "Active threads: " + activeThreads + "\n" +
                "   core       : core=" + corePool.getCorePoolSize() + ", max=" + corePool.getMaximumPoolSize() + ", queue=" + corePool.getQueue().size() + ", active=" + corePool.getActiveCount() + ", priority=" + priorityOf(corePool) + "\n" +
                "   mediation  : core=" + mediationPool.getCorePoolSize() + ", max=" + mediationPool.getMaximumPoolSize() + ", queue=" + mediationPool.getQueue().size() + ", active=" + mediationPool.getActiveCount() + ", priority=" + priorityOf(mediationPool) + "\n" +
                "   network    : core=" + networkPool.getCorePoolSize() + ", max=" + networkPool.getMaximumPoolSize() + ", queue=" + networkPool.getQueue().size() + ", active=" + networkPool.getActiveCount() + ", priority=" + priorityOf(networkPool) + "\n" +
                "   io         : core=" + ioPool.getCorePoolSize() + ", max=" + ioPool.getMaximumPoolSize() + ", queue=" + ioPool.getQueue().size() + ", active=" + ioPool.getActiveCount() + ", priority=" + priorityOf(ioPool) + "\n" +
                "   tracking   : core=" + trackingPool.getCorePoolSize() + ", max=" + trackingPool.getMaximumPoolSize() + ", queue=" + trackingPool.getQueue().size() + ", active=" + trackingPool.getActiveCount() + ", priority=" + priorityOf(trackingPool) + "\n" +
                "   scheduler  : core=" + schedulerPool.getCorePoolSize() + ", max=" + schedulerPool.getMaximumPoolSize() + ", queue=" + schedulerPool.getQueue().size() + ", active=" + schedulerPool.getActiveCount() + ", priority=" + priorityOf(schedulerPool));
    }
}
