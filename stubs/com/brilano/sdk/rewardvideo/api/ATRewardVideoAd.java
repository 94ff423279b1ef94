package com.brilano.sdk.rewardvideo.api;

import android.content.Context;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.AdError;
import com.brilano.sdk.core.api.StandInFullScreenAd;

/**
 * Stand-in for the mediation SDK's rewarded video (the SDK is not served by any registry): the
 * placeholder full-screen ad of StandInFullScreenAd, reported as a rewarded video's events. Its
 * close counts as a watched video, so the play end and the reward are reported before the close.
 */
public class ATRewardVideoAd extends StandInFullScreenAd<ATRewardVideoListener> {
    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void reportLoaded(ATRewardVideoListener l) {
        l.onRewardedVideoAdLoaded();
    }

    @Override
    protected void reportLoadFailed(ATRewardVideoListener l, AdError error) {
        l.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void reportShowFailed(ATRewardVideoListener l, AdError error, ATAdInfo info) {
        l.onRewardedVideoAdPlayFailed(error, info);
    }

    @Override
    protected void reportShown(ATRewardVideoListener l, ATAdInfo info) {
        l.onRewardedVideoAdPlayStart(info);
    }

    @Override
    protected void reportClicked(ATRewardVideoListener l, ATAdInfo info) {
        l.onRewardedVideoAdPlayClicked(info);
    }

    @Override
    protected void reportClosed(ATRewardVideoListener l, ATAdInfo info) {
        l.onRewardedVideoAdPlayEnd(info);
        l.onReward(info);
        l.onRewardedVideoAdClosed(info);
    }
}
