package welsarel

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Queue of tracking events. Each queued event gets the running log count; flush hands the queued
 * events, oldest first, to the sender (they stay queued while there is none).
 */
class EventManager private constructor() {
    private val queue = ConcurrentLinkedQueue<TrackEvent>()
    private val counter by lazy { AtomicInteger(PreInitStore.prefs.getInt(KEY_LOG_COUNT, 0)) }

    /** Set by the first SDK init; later inits are refused. */
    @JvmField
    val initialized = AtomicBoolean(false)

    /** Where flushed events go. */
    @Volatile
    var sender: ((List<TrackEvent>) -> Unit)? = null

    fun enqueue(event: TrackEvent) {
        val count = synchronized(counter) {
            counter.incrementAndGet().also { PreInitStore.putInt(KEY_LOG_COUNT, it) }
        }
        event.logCount = count
        queue.add(event)
    }

    fun track(event: TrackEvent) = enqueue(event)

    fun dispatch(event: TrackEvent) = enqueue(event)

    val pendingCount: Int get() = queue.size

    @Synchronized
    fun flush() {
        val target = sender ?: return
        val batch = ArrayList<TrackEvent>()
        while (true) batch.add(queue.poll() ?: break)
        if (batch.isNotEmpty()) target(batch)
    }

    companion object {
        private const val KEY_LOG_COUNT = "log_count"

        @JvmField
        val instance = EventManager()

        @JvmField
        val dispatcher = instance
    }
}
