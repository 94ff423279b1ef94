/*
 * Synchronized boolean flag. tryAcquire succeeds only while the flag is false, then sets it and
 * wakes waiters. reset clears it for reuse.
 */
package welsarel;

public final class OneShotLatch {
    public boolean flag;

    public OneShotLatch(boolean z) {
        this.flag = z;
    }

    public final synchronized void reset() {
        this.flag = false;
    }

    public final synchronized boolean tryAcquire() {
        if (this.flag) {
            return false;
        }
        this.flag = true;
        notifyAll();
        return true;
    }

    public OneShotLatch() {
    }
}
