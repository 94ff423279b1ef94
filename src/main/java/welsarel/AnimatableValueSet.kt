package welsarel

/**
 * The keyframes of one animated property; type tells which value kind they hold (0 plain numbers,
 * 1 gradients, 2 scales, 3 points).
 */
open class AnimatableValueSet(@JvmField val keyframes: List<KeyframeEntry>, @JvmField val type: Int) {
    /** True when the value never changes: one keyframe whose start and end agree. */
    fun isStatic(): Boolean = keyframes.isEmpty() || (keyframes.size == 1 && keyframes[0].isStatic)

    override fun toString(): String = if (keyframes.isEmpty()) "" else "values=$keyframes"
}
