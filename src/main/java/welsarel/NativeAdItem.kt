package welsarel

import android.view.View
import android.view.ViewGroup

/**
 * The native ad shown as the first entry of the home list: the rendered ad view and its
 * lifecycle, which follows the screen (paused while the screen is, destroyed with it).
 */
class NativeAdItem(adView: View?) {
    var adView: View? = adView
        private set

    var isPaused: Boolean = false
        private set

    val isDestroyed: Boolean
        get() = adView == null

    fun pause() {
        isPaused = true
    }

    fun resume() {
        if (!isDestroyed) {
            isPaused = false
        }
    }

    /** Detaches the ad view; the item shows nothing afterwards. */
    fun destroy() {
        (adView?.parent as? ViewGroup)?.removeView(adView)
        adView = null
        isPaused = true
    }
}
