package welsarel

/**
 * Holds the remote settings client; the splash fetches through [settings] before the app starts.
 */
object NotifyGateUtil {
    @JvmField
    val settings: BuildConfig = BuildConfig.getInstance()

    @JvmStatic
    val instance: NotifyGateUtil
        get() = this
}
