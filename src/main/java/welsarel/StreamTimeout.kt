package welsarel

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * A time limit for blocking stream work: a timeout per operation and/or a deadline. The plain
 * streams cannot be interrupted, so they check it before each operation (throwIfReached).
 */
open class StreamTimeout {
    var timeoutNanos: Long = 0L
        private set
    private var deadlineNanoTime: Long = 0L
    var hasDeadline: Boolean = false
        private set

    fun timeout(timeout: Long, unit: TimeUnit): StreamTimeout {
        require(timeout >= 0) { "timeout < 0: $timeout" }
        timeoutNanos = unit.toNanos(timeout)
        return this
    }

    fun deadlineNanoTime(): Long {
        check(hasDeadline) { "No deadline" }
        return deadlineNanoTime
    }

    fun deadlineNanoTime(deadlineNanoTime: Long): StreamTimeout {
        hasDeadline = true
        this.deadlineNanoTime = deadlineNanoTime
        return this
    }

    fun deadline(duration: Long, unit: TimeUnit): StreamTimeout =
        deadlineNanoTime(System.nanoTime() + unit.toNanos(duration))

    fun clearTimeout(): StreamTimeout {
        timeoutNanos = 0L
        return this
    }

    fun clearDeadline(): StreamTimeout {
        hasDeadline = false
        return this
    }

    /** Throws when the thread was interrupted or the deadline has passed. */
    @Throws(InterruptedIOException::class)
    open fun throwIfReached() {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted")
        }
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw InterruptedIOException("deadline reached")
        }
    }
}
