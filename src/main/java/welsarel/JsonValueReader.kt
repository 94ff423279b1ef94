package welsarel

import android.util.JsonToken

/**
 * Pull reader over JSON text, as the animation parsers use it: one token at a time, objects and
 * arrays opened and closed explicitly.
 */
abstract class JsonValueReader : java.io.Closeable {
    abstract fun peek(): JsonToken
    abstract fun beginArray()
    abstract fun endArray()
    abstract fun beginObject()
    abstract fun endObject()
    abstract fun hasNext(): Boolean
    abstract fun nextName(): String
    abstract fun nextString(): String
    abstract fun nextDouble(): Double
    abstract fun nextInt(): Int
    abstract fun nextBoolean(): Boolean
    abstract fun skipValue()

    /** Reads a number, or the first number of an array such as [5] (the rest is skipped). */
    fun nextFloatValue(): Float {
        if (peek() != JsonToken.BEGIN_ARRAY) return nextDouble().toFloat()
        beginArray()
        val value = nextDouble().toFloat()
        while (hasNext()) skipValue()
        endArray()
        return value
    }
}
