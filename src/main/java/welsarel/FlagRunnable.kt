package welsarel

import android.app.Activity
import app.garterex.HomeActivity
import app.garterex.SpaceHomeActivity

/**
 * The home screen's notification permission result ([granted]), on the main thread: it is logged
 * as stage S1; a grant resets the stored prompt time and count, a denial shows the notify guide for
 * the clone that asked ([HomeActivity.lastBean]). Kind 4 is the private space's result: the clone is
 * [SpaceHomeActivity.selectedApp].
 */
class FlagRunnable(
    private val granted: Boolean,
    private val activity: Activity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        Analytics.logEvent("notify_guide_result", hashMapOf("stage" to "S1", "result" to if (granted) "granted" else "denied"))
        if (granted) {
            NetworkState.setPromptTime(0L)
            NetworkState.setPromptCount(0L)
        } else {
            if (kind == 4) {
                val space = activity as SpaceHomeActivity
                space.showNotifyGuide(space.selectedApp?.getShowAppName() ?: "")
            } else {
                val home = activity as HomeActivity
                home.showNotifyGuide(home.lastBean?.getShowAppName() ?: "")
            }
        }
    }
}
