/*
 * Shows a rewarded video ad when it is ready and otherwise reports a failure to the listener.
 */
package welsarel;

import android.app.Activity;

import com.brilano.sdk.rewardvideo.api.ATRewardVideoAd;

public final class RewardedAdShower {
    public String placementId;
    public DispatchFunction adConfig;
    public AdSourceStore sourceStore;
    public RewardedAdHolder adHolder;
    public RewardedAdListener listener;
    public RewardCallback pendingCallback;

    public final void showAd(Activity activity, RewardCallback callback) {
        RewardedAdHolder adHolder = this.adHolder;
        ATRewardVideoAd rewardVideoAd = adHolder.rewardVideoAd;
        // When the ad is missing or not ready, the error goes to the holder's shower's listener,
        // and it is dropped if either one is null.
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            adHolder.rewardVideoAd.show(activity);
        } else {
            PackageTaskCallback error = new PackageTaskCallback(-1, "TopOn rewarded ad is not ready.", "topon", null);
            error.toString();
            RewardedAdShower shower = adHolder.shower;
            if (shower != null) {
                error.toString();
                RewardedAdListener listener = shower.listener;
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        }
        // The callback is stored on both paths, including when showing failed.
        this.pendingCallback = callback;
    }
}
