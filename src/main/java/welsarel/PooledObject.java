package welsarel;

import java.util.ArrayDeque;

/**
 * An object that can be pooled; pool is the shared deque DequePool returns them to (guarded by
 * its own lock).
 */
public final class PooledObject {
    public static final ArrayDeque pool = new ArrayDeque();
}
