package welsarel

/**
 * The timing of a parsed animation (frames and frame rate) and the warnings met while parsing it.
 */
class AnimationValues(
    @JvmField var startFrame: Float = 0f,
    @JvmField var endFrame: Float = 0f,
    @JvmField var frameRate: Float = 60f,
) {
    val warnings: MutableSet<String> = LinkedHashSet()

    fun addWarning(warning: String) {
        warnings.add(warning)
    }

    /** Length of the animation in milliseconds. */
    val durationMillis: Float
        get() = if (frameRate <= 0f) 0f else (endFrame - startFrame) / frameRate * 1000f
}
