package welsarel

import android.util.JsonToken
import android.util.Log

/**
 * Two jobs share this class. An instance parses a gradient: a flat array of `mode` colour stops
 * (position, r, g, b; channels 0 to 1), then optional opacity stops (position, alpha) that set the
 * alpha of each colour stop. The companion is the background-work log with tags of at most 23
 * characters.
 */
class WorkLog : KeyframeValueParser<GradientStops> {
    /** Number of colour stops at the head of the array. */
    @JvmField
    var mode: Int = 0

    override fun parse(reader: JsonValueReader, scale: Float): GradientStops {
        val values = ArrayList<Float>()
        val isArray = reader.peek() == JsonToken.BEGIN_ARRAY
        if (isArray) reader.beginArray()
        while (reader.hasNext()) values.add(reader.nextDouble().toFloat())
        if (isArray) reader.endArray()
        // A count of -1 (unknown) means all values are colour stops.
        val count = if (mode < 0) values.size / 4 else minOf(mode, values.size / 4)
        val positions = FloatArray(count)
        val colors = IntArray(count)
        for (i in 0 until count) {
            positions[i] = values[i * 4]
            colors[i] = argb(1f, values[i * 4 + 1], values[i * 4 + 2], values[i * 4 + 3])
        }
        val opacityStart = count * 4
        val opacityCount = (values.size - opacityStart) / 2
        if (opacityCount > 0) {
            val opPos = FloatArray(opacityCount) { values[opacityStart + it * 2] }
            val opVal = FloatArray(opacityCount) { values[opacityStart + it * 2 + 1] }
            for (i in 0 until count) {
                colors[i] = (colors[i] and 0x00FFFFFF) or
                    ((opacityAt(positions[i], opPos, opVal) * 255f + 0.5f).toInt().coerceIn(0, 255) shl 24)
            }
        }
        return GradientStops(positions, colors)
    }

    private fun opacityAt(position: Float, pos: FloatArray, value: FloatArray): Float {
        if (position <= pos[0]) return value[0]
        for (i in 1 until pos.size) {
            if (position <= pos[i]) {
                val span = pos[i] - pos[i - 1]
                val f = if (span <= 0f) 1f else (position - pos[i - 1]) / span
                return value[i - 1] + (value[i] - value[i - 1]) * f
            }
        }
        return value[value.size - 1]
    }

    private fun argb(a: Float, r: Float, g: Float, b: Float): Int {
        fun c(v: Float): Int = ((if (v > 1f) v / 255f else v) * 255f + 0.5f).toInt().coerceIn(0, 255)
        return (c(a) shl 24) or (c(r) shl 16) or (c(g) shl 8) or c(b)
    }

    fun debug(tag: String, message: String, vararg throwables: Throwable) {
        if (throwables.isNotEmpty()) Log.d(tag, message, throwables[0]) else Log.d(tag, message)
    }

    fun log(tag: String, message: String, vararg throwables: Throwable) {
        if (throwables.isNotEmpty()) Log.i(tag, message, throwables[0]) else Log.i(tag, message)
    }

    fun error(tag: String, message: String, vararg throwables: Throwable) {
        if (throwables.isNotEmpty()) Log.e(tag, message, throwables[0]) else Log.e(tag, message)
    }

    companion object {
        private const val MAX_TAG_LENGTH = 23
        private const val PREFIX = "WM-"
        private val shared = WorkLog()

        @JvmStatic
        fun get(): WorkLog = shared

        /** "WM-" plus the name, cut so the whole tag fits the 23-character limit. */
        @JvmStatic
        fun tagWithPrefix(name: String): String {
            val room = MAX_TAG_LENGTH - PREFIX.length
            return PREFIX + if (name.length >= room) name.substring(0, room) else name
        }

        @JvmStatic
        fun createTag(name: String): String = tagWithPrefix(name)
    }
}
