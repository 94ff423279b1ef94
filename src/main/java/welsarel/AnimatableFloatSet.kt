package welsarel

/**
 * The keyframes of an animated float property (opacity, width, rotation...).
 */
class AnimatableFloatSet(keyframes: List<KeyframeEntry>, type: Int) : AnimatableValueSet(keyframes, type) {
    /** The value at the first keyframe, or 0 when there is none. */
    fun initialValue(): Float = (keyframes.firstOrNull()?.startValue as Float?) ?: 0f
}
