package welsarel

/**
 * Whether notifications were usable at the last check; null before the first check. The home
 * screen compares it with the new state to report a lost permission once.
 */
object NotifyAccessState {
    @JvmStatic
    @Volatile
    var granted: Boolean? = null
}
