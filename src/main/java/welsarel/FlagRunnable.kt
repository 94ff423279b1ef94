package welsarel

import app.garterex.HomeActivity

/**
 * The home screen's notification permission result ([granted]), on the main thread: it is logged
 * as stage S1; a grant resets the stored prompt time and count, a denial shows the notify guide for
 * the clone that asked ([HomeActivity.lastBean]).
 */
class FlagRunnable(
    private val granted: Boolean,
    private val activity: HomeActivity,
    @Suppress("unused") private val kind: Int,
) : Runnable {
    override fun run() {
        Analytics.logEvent("notify_guide_result", hashMapOf("stage" to "S1", "result" to if (granted) "granted" else "denied"))
        if (granted) {
            NetworkState.setPromptTime(0L)
            NetworkState.setPromptCount(0L)
        } else {
            activity.showNotifyGuide(activity.lastBean?.getShowAppName() ?: "")
        }
    }
}
