/*
 * Creates threads named "LDSDK-pool-N-thread-M". N counts factories across the process and M
 * counts threads within one factory, both starting at 1. Threads join the security manager's
 * thread group when there is one, otherwise the creating thread's group, and are forced to
 * non-daemon with priority 5.
 */
package welsarel;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PoolThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolCount = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public PoolThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();
        this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = "LDSDK-pool-" + poolCount.getAndIncrement() + "-thread-";
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.namePrefix);
        sb.append(this.threadCount.getAndIncrement());
        // A stack size of 0 lets the runtime choose its default.
        Thread thread = new Thread(this.group, runnable, sb.toString(), 0L);
        // A new Thread takes daemon status and priority from its creator, so both are reset here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != 5) {
            thread.setPriority(5);
        }
        return thread;
    }
}
