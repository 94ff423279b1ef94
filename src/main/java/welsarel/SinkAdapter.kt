package welsarel

import java.io.OutputStream

/**
 * Two kinds of sink. Kind 1 writes to an OutputStream, checking its timeout first. Kind 0 wraps
 * another sink and runs each operation under a socket timeout, which closes the socket if it
 * fires.
 */
class SinkAdapter private constructor(
    @JvmField val kind: Int,
    private val out: OutputStream?,
    private val timeout: StreamTimeout,
    private val delegate: DataSink?,
) : DataSink {

    constructor(kind: Int, out: OutputStream, timeout: StreamTimeout) : this(kind, out, timeout, null)

    constructor(kind: Int, timeout: StreamTimeout, delegate: DataSink) : this(kind, null, timeout, delegate)

    override fun write(source: ByteArray, offset: Int, byteCount: Int) {
        if (offset < 0 || byteCount < 0 || offset + byteCount > source.size) {
            throw IndexOutOfBoundsException("size=${source.size} offset=$offset byteCount=$byteCount")
        }
        run {
            if (out != null) {
                timeout.throwIfReached()
                out.write(source, offset, byteCount)
            } else {
                delegate!!.write(source, offset, byteCount)
            }
        }
    }

    override fun flush() = run { out?.flush() ?: delegate!!.flush() }

    override fun close() = run { out?.close() ?: delegate!!.close() }

    override fun timeout(): StreamTimeout = timeout

    private fun <T> run(block: () -> T): T {
        val t = timeout
        return if (out == null && t is SocketTimeout) t.withTimeout(block) else block()
    }

    override fun toString(): String = if (out != null) "sink($out)" else "AsyncTimeout.sink($delegate)"
}
