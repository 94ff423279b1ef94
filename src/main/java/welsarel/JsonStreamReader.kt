package welsarel

import android.util.JsonReader
import android.util.JsonToken
import java.io.Reader
import java.io.StringReader

/**
 * The JsonValueReader over a character stream, backed by the platform's lenient JsonReader.
 */
class JsonStreamReader(source: Reader) : JsonValueReader() {
    private val reader = JsonReader(source).apply { isLenient = true }

    constructor(json: String) : this(StringReader(json))

    override fun peek(): JsonToken = reader.peek()
    override fun beginArray() = reader.beginArray()
    override fun endArray() = reader.endArray()
    override fun beginObject() = reader.beginObject()
    override fun endObject() = reader.endObject()
    override fun hasNext(): Boolean = reader.hasNext()
    override fun nextName(): String = reader.nextName()
    override fun nextString(): String = reader.nextString()
    override fun nextDouble(): Double = reader.nextDouble()
    override fun nextInt(): Int = reader.nextInt()
    override fun nextBoolean(): Boolean = reader.nextBoolean()
    override fun skipValue() = reader.skipValue()
    override fun close() = reader.close()
}
