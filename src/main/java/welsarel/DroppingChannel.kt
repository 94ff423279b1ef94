package welsarel

/**
 * A channel that never makes a sender wait: when full it drops a value as the policy says. With no
 * policy it drops the oldest, as a conflated channel does.
 */
class DroppingChannel(capacity: Int, policy: OverflowPolicy?) :
    QueueChannel(capacity, policy ?: OverflowPolicy.DROP_OLDEST)
