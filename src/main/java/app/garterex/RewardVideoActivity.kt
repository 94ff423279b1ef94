package app.garterex

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.mitevex.attribution.R
import welsarel.BaseAdError
import welsarel.AdInitState
import welsarel.AdSdkManager
import welsarel.AdUnits
import welsarel.AppLogger
import welsarel.RewardedAdListener
import welsarel.RewardedLoadListener
import welsarel.TopOnRewardedAd
import welsarel.VipManager

/**
 * The app's rewarded-video screen, opened from the home list's free-VIP entry: it loads the
 * rewarded ad through AdSdkManager and shows it as soon as it is loaded. When the ad closes the
 * screen finishes with RESULT_OK if the reward was earned (RESULT_CANCELED otherwise); a load or
 * show that fails tells the person so and finishes.
 */
class RewardVideoActivity : AppCompatActivity(), RewardedLoadListener, RewardedAdListener {

    /** Set once the ad reported the reward for this screen's show. */
    @JvmField
    var rewarded = false

    @JvmField
    var rewardedAd: TopOnRewardedAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.addView(ProgressBar(this))
        val message = TextView(this)
        message.setText(R.string.reward_video_loading)
        message.gravity = Gravity.CENTER
        root.addView(message, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        setResult(Activity.RESULT_CANCELED)
        AdSdkManager.loadRewarded(this, AdUnits.rewardedUnitId, AdInitState.current(), this)
    }

    override fun onLoaded(ad: TopOnRewardedAd) {
        if (isFinishing || isDestroyed) {
            return
        }
        rewardedAd = ad
        ad.show(this, this)
    }

    override fun onLoadFailed(error: BaseAdError) {
        AppLogger.log("reward video load failed: $error", "RewardVideo")
        giveUp()
    }

    override fun onAdShown() {
        AppLogger.log("reward video shown", "RewardVideo")
    }

    override fun onAdClicked() {
        AppLogger.log("reward video clicked", "RewardVideo")
    }

    override fun onRewarded() {
        rewarded = true
        // The claim time hides Home's free-VIP entry for the rest of the day; no VIP is granted.
        VipManager.mmkv.putLong("key_reward_vip_time", System.currentTimeMillis())
        setResult(Activity.RESULT_OK)
    }

    override fun onAdClosed() {
        finish()
    }

    override fun onAdFailed(error: BaseAdError) {
        AppLogger.log("reward video show failed: $error", "RewardVideo")
        giveUp()
    }

    private fun giveUp() {
        if (isFinishing || isDestroyed) {
            return
        }
        Toast.makeText(this, R.string.reward_video_unavailable, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onDestroy() {
        rewardedAd?.listener = null
        super.onDestroy()
    }
}
