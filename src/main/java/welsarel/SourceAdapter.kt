package welsarel

import java.io.InputStream

/**
 * Two kinds of source. One reads an InputStream, checking its timeout first; the other wraps
 * another source and runs each read under a socket timeout, which closes the socket if it fires.
 */
class SourceAdapter private constructor(
    private val input: InputStream?,
    private val timeout: StreamTimeout,
    private val delegate: DataSource?,
) : DataSource {

    constructor(input: InputStream, timeout: StreamTimeout) : this(input, timeout, null)

    constructor(timeout: StreamTimeout, delegate: DataSource) : this(null, timeout, delegate)

    override fun read(sink: ByteArray, offset: Int, byteCount: Int): Int {
        if (byteCount == 0) return 0
        require(byteCount > 0) { "byteCount < 0: $byteCount" }
        if (input != null) {
            timeout.throwIfReached()
            return input.read(sink, offset, byteCount)
        }
        val t = timeout
        return if (t is SocketTimeout) t.withTimeout { delegate!!.read(sink, offset, byteCount) }
        else delegate!!.read(sink, offset, byteCount)
    }

    override fun close() {
        if (input != null) input.close() else {
            val t = timeout
            if (t is SocketTimeout) t.withTimeout { delegate!!.close() } else delegate!!.close()
        }
    }

    override fun timeout(): StreamTimeout = timeout

    override fun toString(): String = if (input != null) "source($input)" else "AsyncTimeout.source($delegate)"
}
