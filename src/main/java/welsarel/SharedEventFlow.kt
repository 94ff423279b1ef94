package welsarel

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A hot flow of events shared by all collectors: the last `replay` values are replayed to new
 * collectors, and `extraBuffer` more are held for slow collectors before the overflow strategy
 * applies.
 */
class SharedEventFlow(
    @JvmField val replay: Int,
    @JvmField val extraBuffer: Int,
    @JvmField val overflow: OverflowStrategy,
) {
    private val flow = MutableSharedFlow<Any?>(replay, extraBuffer, BufferOverflow.valueOf(overflow.name))

    /** Sends a value, waiting while the buffer is full (when the strategy is SUSPEND). */
    suspend fun emit(value: Any?) = flow.emit(value)

    /** Sends a value without waiting; false when it would have had to wait. */
    fun tryEmit(value: Any?): Boolean = flow.tryEmit(value)

    /** Delivers every value to collector until the calling coroutine is cancelled. */
    suspend fun collect(collector: EventCollector): Nothing = flow.collect { collector.emit(it) }

    val replayCache: List<Any?> get() = flow.replayCache

    val subscriptionCount: Int get() = flow.subscriptionCount.value

    fun resetReplayCache() = flow.resetReplayCache()
}
