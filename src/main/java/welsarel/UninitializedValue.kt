package welsarel

import android.graphics.PointF
import kotlin.math.roundToInt

/**
 * The marker a lazy value holds before its first computation (compared by identity), and the
 * value parsers for whole numbers and scales.
 */
object UninitializedValue {
    /** A number (or the first of an array), rounded to an Int; scale is not applied. */
    @JvmField
    val plainValueParser = KeyframeValueParser { reader, _ -> reader.nextFloatValue().roundToInt() }

    /** A scale in percent, [x, y] or a single number for both, as fractions times the scale. */
    @JvmField
    val scaleValueParser = KeyframeValueParser { reader, scale ->
        val isArray = reader.peek() == android.util.JsonToken.BEGIN_ARRAY
        if (isArray) reader.beginArray()
        val x = reader.nextDouble().toFloat()
        val y = if (isArray && reader.hasNext()) reader.nextDouble().toFloat() else x
        if (isArray) {
            while (reader.hasNext()) reader.skipValue()
            reader.endArray()
        }
        PointF(x / 100f * scale, y / 100f * scale)
    }

    override fun toString(): String = "UNINITIALIZED_VALUE"
}
