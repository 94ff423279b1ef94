package welsarel

import android.util.JsonToken
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Parses an animated property: `{"k": value}` for a fixed value, `{"k": [keyframe, ...]}` for an
 * animated one. Each keyframe object holds "t" (start frame), "s" (start value), "e" (end value),
 * "o"/"i" (easing control points) and "h" (hold). An expression given as a string is skipped.
 */
object KeyframeListParser {

    @JvmStatic
    fun <T> parse(
        reader: JsonValueReader,
        composition: AnimationValues,
        scale: Float,
        valueParser: KeyframeValueParser<T>,
        multiDimensional: Boolean,
    ): MutableList<KeyframeEntry> {
        val keyframes = ArrayList<KeyframeEntry>()
        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.")
            reader.skipValue()
            return keyframes
        }
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() != "k") {
                reader.skipValue()
                continue
            }
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray()
                if (reader.peek() == JsonToken.NUMBER) {
                    // A plain array such as [1, 2] is one fixed multi-part value.
                    keyframes.add(KeyframeEntry(readRest(reader, scale, valueParser)))
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(parseKeyframe(reader, composition, scale, valueParser, multiDimensional))
                    }
                    reader.endArray()
                }
            } else {
                keyframes.add(KeyframeEntry(valueParser.parse(reader, scale)))
            }
        }
        reader.endObject()
        setEndFrames(keyframes)
        return keyframes
    }

    /** The reader stands inside an array whose '[' was consumed; parses it as one value. */
    private fun <T> readRest(reader: JsonValueReader, scale: Float, valueParser: KeyframeValueParser<T>): T {
        val values = ArrayList<Double>()
        while (reader.hasNext()) values.add(reader.nextDouble())
        reader.endArray()
        val json = values.joinToString(",", "[", "]")
        return valueParser.parse(JsonStreamReader(json), scale)
    }

    /** Each keyframe ends where the next starts; a missing end value is the next start value. */
    private fun setEndFrames(keyframes: MutableList<KeyframeEntry>) {
        for (i in 0 until keyframes.size - 1) {
            val current = keyframes[i]
            val next = keyframes[i + 1]
            current.endFrame = next.startFrame
            if (current.endValue == null && next.startValue != null) {
                current.endValue = next.startValue
            }
        }
        // The last keyframe of an animation often only marks the end time; without values it goes.
        if (keyframes.size > 1) {
            val last = keyframes[keyframes.size - 1]
            if (last.startValue == null || last.endValue == null) keyframes.removeAt(keyframes.size - 1)
        }
    }

    private fun <T> parseKeyframe(
        reader: JsonValueReader,
        composition: AnimationValues,
        scale: Float,
        valueParser: KeyframeValueParser<T>,
        multiDimensional: Boolean,
    ): KeyframeEntry {
        var startFrame = 0f
        var startValue: Any? = null
        var endValue: Any? = null
        var hold = false
        var out: FloatArray? = null
        var inp: FloatArray? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "t" -> startFrame = reader.nextDouble().toFloat()
                "s" -> startValue = valueParser.parse(reader, scale)
                "e" -> endValue = valueParser.parse(reader, scale)
                "o" -> out = readControlPoint(reader, multiDimensional)
                "i" -> inp = readControlPoint(reader, multiDimensional)
                "h" -> hold = reader.nextInt() == 1
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        val interpolator: Interpolator = if (hold) {
            endValue = startValue
            LinearInterpolator()
        } else if (out != null && inp != null) {
            PathInterpolatorCompat.create(
                out[0].coerceIn(-100f, 100f), out[1].coerceIn(-100f, 100f),
                inp[0].coerceIn(-100f, 100f), inp[1].coerceIn(-100f, 100f)
            )
        } else {
            LinearInterpolator()
        }
        return KeyframeEntry(composition, startValue, endValue, interpolator, startFrame, null)
    }

    /** {"x": .., "y": ..}, each a number or an array whose first entry is used. */
    private fun readControlPoint(reader: JsonValueReader, multiDimensional: Boolean): FloatArray {
        val point = FloatArray(2)
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue()
            return point
        }
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "x" -> point[0] = reader.nextFloatValue()
                "y" -> point[1] = reader.nextFloatValue()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return point
    }
}
