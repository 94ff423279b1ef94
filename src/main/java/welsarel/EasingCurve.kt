package welsarel

/** An easing curve; the plain instance is DistinctIdReset.DEFAULT_EASING. No member is called yet. */
open class EasingCurve
