package welsarel;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.AdError;
import com.brilano.sdk.rewardvideo.api.ATRewardVideoListener;

/**
 * Hands a TopOn rewarded video's SDK events on (kind 25): the load's end to the holder's load
 * callback (the holder itself is the loaded ad), the show events to the listener of the current
 * show, if any.
 */
public final class RewardedAdListenerBridge implements ATRewardVideoListener {
    public final TopOnRewardedAd holder;
    public final int kind;

    public RewardedAdListenerBridge(TopOnRewardedAd holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        holder.callback.onSuccess(holder);
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        holder.callback.onLoadFailed(AdErrors.fromTopOn(adError, "TopOn rewarded ad failed to load."));
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        RewardedAdListener listener = holder.listener;
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        RewardedAdListener listener = holder.listener;
        if (listener != null) {
            listener.onAdFailed(new AdShowError(-1, "TopOn rewarded ad failed to show.", "topon", adError));
        }
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
        RewardedAdListener listener = holder.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
        RewardedAdListener listener = holder.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
        RewardedAdListener listener = holder.listener;
        if (listener != null) {
            listener.onRewarded();
        }
    }
}
