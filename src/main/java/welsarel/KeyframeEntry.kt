package welsarel

import android.view.animation.Interpolator

/**
 * One keyframe: the value at startFrame, the value it moves to by endFrame, and the easing between.
 * A keyframe built from two values alone is static in time (no composition, no frames).
 */
class KeyframeEntry(
    @JvmField val composition: AnimationValues?,
    @JvmField var startValue: Any?,
    @JvmField var endValue: Any?,
    @JvmField var interpolator: Interpolator?,
    @JvmField var startFrame: Float,
    @JvmField var endFrame: Float?,
) {
    constructor(startValue: Any?, endValue: Any?) :
        this(null, startValue, endValue, null, Float.MIN_VALUE, Float.MAX_VALUE)

    constructor(value: Any?) : this(value, value)

    /** A hold keyframe keeps its start value until the next keyframe. */
    val isStatic: Boolean
        get() = interpolator == null && startValue == endValue

    override fun toString(): String =
        "KeyframeEntry{startValue=$startValue, endValue=$endValue, startFrame=$startFrame, endFrame=$endFrame}"
}
