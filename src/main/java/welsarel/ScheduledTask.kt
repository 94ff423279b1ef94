package welsarel

import android.app.Activity

/**
 * Steps the home screen posts for later, by mode. Mode 19: a moment after the home screen came
 * back from a clone, the clone-exit interstitial of a waiting session is shown over it, unless the
 * screen is going away.
 */
class ScheduledTask(private val activity: Activity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            19 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    ExitAdManager.showNextExitAd(activity)
                }
            }
            else -> throw IllegalStateException("unknown mode $mode")
        }
    }
}
