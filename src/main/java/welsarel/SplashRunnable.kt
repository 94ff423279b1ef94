package welsarel

import app.context.SplashActivity

/**
 * The splash's posted tasks, picked by kind.
 * 0: ad timeout check, every adCheckIntervalMs while the open ad is awaited. It keeps
 *    remainingWaitMs up to date; once maxAdWaitMs has passed with no ad terminal, the timeout
 *    takes the once-only terminal slot (loadStarted), drops the pending ad and jumps to main.
 * 1: pending ad: shows the loaded open ad, unless the splash is gone or a terminal (timeout, ad
 *    failure) already took over. onPause and the terminals remove it before it runs.
 * 2: main jump check, one frame after start: when no open ad can come (ads not initialized,
 *    network disabled or ads disabled for this start) it jumps at once instead of waiting.
 * 3: fallback jump after remainingWaitMs on the path without an ad.
 */
class SplashRunnable(val activity: SplashActivity, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> checkAdTimeout()
            1 -> showPendingAd()
            2 -> checkMainJump()
            3 -> fallbackJump()
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }

    private fun inactive(): Boolean = !activity.isActive || activity.isFinishing || activity.isDestroyed

    private fun checkAdTimeout() {
        if (inactive() || activity.loadStarted.get()) {
            return
        }
        val elapsed = System.currentTimeMillis() - activity.startTime
        val left = activity.maxAdWaitMs - elapsed
        if (left > 0) {
            activity.remainingWaitMs = left
            activity.mainHandler.postDelayed(this, minOf(activity.adCheckIntervalMs, left))
            return
        }
        activity.remainingWaitMs = 0
        // The timeout competes with the ad callbacks for the same once-only slot.
        if (!activity.loadStarted.compareAndSet(false, true)) {
            AppLogger.debug("cold ad timeout ignored: already handled", activity.logTag)
            return
        }
        AppLogger.debug("cold ad timeout after $elapsed ms", activity.logTag)
        activity.cancelPendingAd()
        activity.jumpToMain(false)
    }

    private fun showPendingAd() {
        if (inactive()) {
            AppLogger.debug("pending ad ignored: activity inactive", activity.logTag)
            return
        }
        if (activity.loadStarted.get()) {
            AppLogger.debug("pending ad ignored: already handled", activity.logTag)
            return
        }
        AppLogger.debug("show pending open ad", activity.logTag)
        AdManager.show(activity, AdUnits.openUnitId, "open")
    }

    private fun checkMainJump() {
        if (inactive()) {
            return
        }
        if (!AdInitState.initialized || !NetworkState.isEnabled() || activity.adDisabled) {
            AppLogger.debug("no open ad to wait for", activity.logTag)
            activity.jumpToMain(false)
        }
    }

    private fun fallbackJump() {
        activity.jumpToMain(false)
    }
}
