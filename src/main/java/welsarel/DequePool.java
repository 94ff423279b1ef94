/*
 * Returns released PooledObject instances to the single static deque they share, locking it for
 * each offer; the key argument is ignored.
 */
package welsarel;

import java.util.ArrayDeque;

public final class DequePool extends PoolBase {

  @Override
  public final void release(Object slot, Object key) {
    PooledObject pooled = (PooledObject) slot;
    ArrayDeque pool = PooledObject.pool;
    synchronized (pool) {
      pool.offer(pooled);
    }
  }

  public DequePool(long period) {
    super(period);

  }

}
