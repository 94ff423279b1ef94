package welsarel

import java.io.ByteArrayOutputStream

/**
 * A buffering sink: small writes collect in memory and go to the wrapped sink in blocks of at
 * least 8 KiB, on flush, or on close.
 */
class BufferedDataSink(@JvmField val sink: DataSink) : DataSink {
    private val buffer = ByteArrayOutputStream()
    private var closed = false

    override fun write(source: ByteArray, offset: Int, byteCount: Int) {
        check(!closed) { "closed" }
        buffer.write(source, offset, byteCount)
        if (buffer.size() >= SEGMENT) emit()
    }

    fun write(source: ByteArray): BufferedDataSink {
        write(source, 0, source.size)
        return this
    }

    fun writeUtf8(text: String): BufferedDataSink = write(text.toByteArray(Charsets.UTF_8))

    fun writeByte(b: Int): BufferedDataSink = write(byteArrayOf(b.toByte()))

    /** Hands what is buffered to the wrapped sink without flushing it. */
    fun emit(): BufferedDataSink {
        if (buffer.size() > 0) {
            val bytes = buffer.toByteArray()
            buffer.reset()
            sink.write(bytes, 0, bytes.size)
        }
        return this
    }

    override fun flush() {
        check(!closed) { "closed" }
        emit()
        sink.flush()
    }

    override fun close() {
        if (closed) return
        try {
            emit()
        } finally {
            closed = true
            sink.close()
        }
    }

    override fun timeout(): StreamTimeout = sink.timeout()

    override fun toString(): String = "buffer($sink)"

    companion object {
        private const val SEGMENT = 8192
    }
}
