package welsarel

import java.io.ByteArrayOutputStream
import java.io.EOFException

/**
 * A buffering source: reads from the wrapped source in blocks of 8 KiB and serves bytes, lines and
 * text from its buffer.
 */
class BufferedDataSource(@JvmField val source: DataSource) : DataSource {
    private val buf = ByteArray(8192)
    private var pos = 0
    private var limit = 0
    private var closed = false

    /** Refills an empty buffer; false at the end of the data. */
    private fun fill(): Boolean {
        check(!closed) { "closed" }
        if (pos < limit) return true
        val n = source.read(buf, 0, buf.size)
        if (n <= 0) return false
        pos = 0
        limit = n
        return true
    }

    fun exhausted(): Boolean = !fill()

    override fun read(sink: ByteArray, offset: Int, byteCount: Int): Int {
        if (!fill()) return -1
        val n = minOf(byteCount, limit - pos)
        System.arraycopy(buf, pos, sink, offset, n)
        pos += n
        return n
    }

    fun readByte(): Byte {
        if (!fill()) throw EOFException()
        return buf[pos++]
    }

    fun readByteArray(byteCount: Int): ByteArray {
        val out = ByteArray(byteCount)
        var done = 0
        while (done < byteCount) {
            val n = read(out, done, byteCount - done)
            if (n < 0) throw EOFException()
            done += n
        }
        return out
    }

    /** A line without its "\n" or "\r\n"; null at the end of the data. */
    fun readUtf8Line(): String? {
        if (!fill()) return null
        val line = ByteArrayOutputStream()
        while (fill()) {
            val b = buf[pos++]
            if (b == '\n'.code.toByte()) break
            line.write(b.toInt())
        }
        val bytes = line.toByteArray()
        val end = if (bytes.isNotEmpty() && bytes[bytes.size - 1] == '\r'.code.toByte()) bytes.size - 1 else bytes.size
        return String(bytes, 0, end, Charsets.UTF_8)
    }

    fun readUtf8(): String {
        val out = ByteArrayOutputStream()
        while (fill()) {
            out.write(buf, pos, limit - pos)
            pos = limit
        }
        return out.toString("UTF-8")
    }

    override fun close() {
        if (closed) return
        closed = true
        source.close()
    }

    override fun timeout(): StreamTimeout = source.timeout()

    override fun toString(): String = "buffer($source)"
}
