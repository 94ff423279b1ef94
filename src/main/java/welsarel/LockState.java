/*
 * Pairs a reentrant lock with a mutable int counter in one object.
 */
package welsarel;

import java.util.concurrent.locks.ReentrantLock;

public final class LockState {

    public final ReentrantLock lock = new ReentrantLock();
    public int count;
}
