package welsarel

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import java.util.concurrent.CancellationException

/**
 * A channel holding up to capacity values (0: sender and receiver meet, Int.MAX_VALUE: no limit);
 * a sender waits while it is full.
 */
open class QueueChannel protected constructor(@JvmField val capacity: Int, overflow: OverflowPolicy) {
    constructor(capacity: Int) : this(capacity, OverflowPolicy.SUSPEND)

    @JvmField
    val queue: Channel<Any?> = Channel(capacity, BufferOverflow.valueOf(overflow.name))

    /** The close cause, if any; set by close(cause). */
    @Volatile
    private var closeCause: Throwable? = null

    suspend fun send(value: Any?) = queue.send(value)

    fun close(cause: Throwable? = null): Boolean {
        closeCause = cause
        return queue.close(cause)
    }

    fun cancel(cause: CancellationException?) = queue.cancel(cause)

    /** What a receiver meets on a closed channel: its close cause, else a closed-channel error. */
    fun receiveFailure(): Throwable = closeCause ?: ClosedReceiveChannelException("Channel was closed")
}
