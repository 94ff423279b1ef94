package welsarel

/**
 * When the last clone-exit interstitial was asked to show (ms); 0 before any. The home screen's
 * name for [ExitAdManager.lastShowRequestAt].
 */
object AdLaunchMonitor {
    @JvmStatic
    val lastLaunchTime: Long
        get() = ExitAdManager.lastShowRequestAt
}
