package welsarel

/**
 * A gradient: colour stops at positions from 0 to 1, positions ascending.
 */
class GradientStops(@JvmField val positions: FloatArray, @JvmField val colors: IntArray) {

    /** The colour at a position, blended between the two nearest stops. */
    fun colorAt(position: Float): Int {
        if (positions.isEmpty()) return 0
        if (position <= positions[0]) return colors[0]
        for (i in 1 until positions.size) {
            if (position <= positions[i]) {
                val span = positions[i] - positions[i - 1]
                val f = if (span <= 0f) 1f else (position - positions[i - 1]) / span
                return blend(colors[i - 1], colors[i], f)
            }
        }
        return colors[colors.size - 1]
    }

    /** The same gradient sampled at other positions, so that two gradients can share stops. */
    fun withPositions(newPositions: FloatArray): GradientStops =
        GradientStops(newPositions, IntArray(newPositions.size) { colorAt(newPositions[it]) })

    companion object {
        @JvmStatic
        fun blend(from: Int, to: Int, fraction: Float): Int {
            fun ch(shift: Int): Int {
                val a = (from ushr shift) and 0xFF
                val b = (to ushr shift) and 0xFF
                return (a + (b - a) * fraction + 0.5f).toInt().coerceIn(0, 255)
            }
            return (ch(24) shl 24) or (ch(16) shl 16) or (ch(8) shl 8) or ch(0)
        }
    }
}
