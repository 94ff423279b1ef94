package welsarel

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * A timeout that closes its socket when an operation runs too long, which unblocks the stuck read
 * or write. enter() arms it before the operation, exit() disarms it and tells whether it fired.
 */
class SocketTimeout(private val socket: Socket) : StreamTimeout() {
    private var task: TimerTask? = null
    @Volatile
    private var fired = false

    @Synchronized
    fun enter() {
        fired = false
        val nanos = remainingNanos()
        if (nanos <= 0L) return
        val t = object : TimerTask() {
            override fun run() {
                fired = true
                timedOut()
            }
        }
        task = t
        watchdog.schedule(t, maxOf(1L, TimeUnit.NANOSECONDS.toMillis(nanos)))
    }

    /** Disarms the timeout; true when it fired while armed. */
    @Synchronized
    fun exit(): Boolean {
        task?.cancel()
        task = null
        return fired
    }

    private fun remainingNanos(): Long {
        val byDeadline = if (hasDeadline) deadlineNanoTime() - System.nanoTime() else 0L
        return when {
            timeoutNanos != 0L && hasDeadline -> minOf(timeoutNanos, byDeadline)
            timeoutNanos != 0L -> timeoutNanos
            hasDeadline -> byDeadline
            else -> 0L
        }
    }

    fun newTimeoutException(cause: IOException?): IOException {
        val e = SocketTimeoutException("timeout")
        if (cause != null) e.initCause(cause)
        return e
    }

    fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            OkioLogging.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Android reports a socket closed before it connected this way.
            if (e.cause != null && TextMatch.contains(e.message ?: "", "getsockname failed", false)) {
                OkioLogging.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }

    /** Runs an operation with the timeout armed; a firing turns into SocketTimeoutException. */
    fun <T> withTimeout(block: () -> T): T {
        enter()
        var threw = true
        try {
            val result = block()
            threw = false
            return result
        } catch (e: IOException) {
            throw if (exit()) newTimeoutException(e) else e
        } finally {
            if (!threw && exit()) throw newTimeoutException(null)
            if (threw) exit()
        }
    }

    companion object {
        private val watchdog = Timer("socket-timeout-watchdog", true)
    }
}
