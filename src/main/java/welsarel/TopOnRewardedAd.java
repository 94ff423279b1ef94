package welsarel;

import android.app.Activity;

import com.brilano.sdk.rewardvideo.api.ATRewardVideoAd;

/**
 * A TopOn rewarded ad as the ad layer holds it: the load it came from, the callback that hears the
 * load, the SDK's rewarded video (set when the load starts) and the listener of the current show.
 */
public final class TopOnRewardedAd {
    public final MediationAdConfig config;
    public final LoadListener callback;
    public ATRewardVideoAd rewardVideoAd;
    public volatile RewardedAdListener listener;

    public TopOnRewardedAd(MediationAdConfig config, LoadListener callback) {
        this.config = config;
        this.callback = callback;
    }

    /** Shows the ad to the listener; an ad that is not ready fails to it at once. */
    public void show(Activity activity, RewardedAdListener listener) {
        this.listener = listener;
        ATRewardVideoAd ad = rewardVideoAd;
        if (ad != null && ad.isAdReady()) {
            ad.show(activity);
        } else if (listener != null) {
            listener.onAdFailed(new AdShowError(-1, "TopOn rewarded ad is not ready.", "topon", null));
        }
    }
}
