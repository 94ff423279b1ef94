/*
 * Thread factory that creates MultiTaskThread instances named glide-<name>-thread-<n>, with n
 * counting up from 0 per factory.
 */
package welsarel;

import java.util.concurrent.ThreadFactory;

public final class GlideThreadFactory implements ThreadFactory {
    public int threadNum;
    public final String name;
    public final boolean preventNetworkOperations;

    public GlideThreadFactory(String str, boolean preventNetworkOperations) {
        this.name = str;
        this.preventNetworkOperations = preventNetworkOperations;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final synchronized Thread newThread(Runnable runnable) {
        MultiTaskThread thread;
        // The method is synchronized, so concurrent calls never read the same threadNum before it
        // is incremented.
        thread = new MultiTaskThread(this, runnable, "glide-" + this.name + "-thread-" + this.threadNum);
        this.threadNum++;
        return thread;
    }
}
