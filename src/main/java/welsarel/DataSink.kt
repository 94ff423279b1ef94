package welsarel

import java.io.Closeable
import java.io.Flushable

/** A destination of bytes (the write side of the stream adapters). */
interface DataSink : Closeable, Flushable {
    fun write(source: ByteArray, offset: Int, byteCount: Int)
    fun timeout(): StreamTimeout
}
