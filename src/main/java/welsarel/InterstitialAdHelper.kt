package welsarel

import android.app.Activity

/**
 * The home screen's view of the interstitial show state that [AdManager] keeps: the show
 * attempt (claim) active per ad unit, the shows in progress by token, releasing a stale attempt,
 * and preloading a unit for a placement.
 */
object InterstitialAdHelper {

    /** A show attempt that holds the claim on its ad unit. */
    class Attempt(val token: Long)

    /** A show in progress, and the placement (scene) it was asked for. */
    class Session(val placement: String?)

    object Attempts {
        /** The attempt holding the unit's claim, or null. */
        fun current(adUnitId: String): Attempt? =
            AdManager.showStateStore.findActiveClaim(adUnitId)?.let { Attempt(it.id) }

        /** Releases the attempt's claim; null when it was already released or replaced. */
        fun take(token: Long, adUnitId: String): ShowResult? =
            AdManager.showStateStore.releaseClaim(token, adUnitId)
    }

    @JvmField
    val attempts = Attempts

    /** The shows in progress, by token. */
    @JvmStatic
    val sessions: Map<Long, Session>
        get() = AdManager.showingAds.mapValues { Session(it.value.placement) }

    /** Ends a released attempt with [reason] (reported as a failed show). */
    @JvmStatic
    fun releaseAttempt(attempt: ShowResult, reason: String, content: String?) {
        AdManager.dispatchShowResult(attempt, reason, content)
    }

    /** Starts loading the unit for [scene] unless an ad is ready or a load runs. */
    @JvmStatic
    fun load(activity: Activity, adUnitId: String, scene: String) {
        if (AdManager.isAdReady(adUnitId) || AdManager.isLoading(adUnitId)) {
            return
        }
        AdManager.requestAdWithDefaults(
            AdManager.INSTANCE, activity, adUnitId, scene, null, 0L, false, true, null, null,
            8 or 16 or 128 or 256
        )
    }
}
