/*
 * Provides compare-and-set operations on FutureCore by locking the instance. Each cas method
 * replaces listeners, waiters or value only when the current reference is the same object as
 * expect, and returns whether it did. The two setters write waiter fields directly without taking
 * a lock.
 */
package welsarel;

public final class WaiterCasOperations extends AppLogger {
    @Override // welsarel.AppLogger
    public final boolean casNextWaiter(FutureCore state, FutureListener expect, FutureListener update) {
        synchronized (state) {
            // Compares by reference, not equals, so an equal but distinct object fails the swap.
            if (state.listeners != expect) {
                return false;
            }
            state.listeners = update;
            return true;
        }
    }

    @Override // welsarel.AppLogger
    public final boolean casTailWaiter(FutureCore state, FutureWaiter expect, FutureWaiter update) {
        synchronized (state) {
            if (state.waiters != expect) {
                return false;
            }
            state.waiters = update;
            return true;
        }
    }

    @Override // welsarel.AppLogger
    public final boolean casValue(FutureCore state, Object expect, Object update) {
        synchronized (state) {
            if (state.value != expect) {
                return false;
            }
            state.value = update;
            return true;
        }
    }

    @Override // welsarel.AppLogger
    public final void setNextWaiter(FutureWaiter waiter, FutureWaiter value) {
        waiter.next = value;
    }

    @Override // welsarel.AppLogger
    public final void setWaiterThread(FutureWaiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
