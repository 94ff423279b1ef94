package welsarel

import java.io.Closeable

/** A supply of bytes (the read side of the stream adapters). */
interface DataSource : Closeable {
    /** Reads up to byteCount bytes into sink; -1 at the end of the data. */
    fun read(sink: ByteArray, offset: Int, byteCount: Int): Int
    fun timeout(): StreamTimeout
}
