package com.brilano.sdk.interstitial.api;

import android.content.Context;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.AdError;
import com.brilano.sdk.core.api.StandInFullScreenAd;

/**
 * Stand-in for the mediation SDK's interstitial (the SDK is not served by any registry): the
 * placeholder full-screen ad of StandInFullScreenAd, reported as an interstitial's events.
 */
public class ATInterstitial extends StandInFullScreenAd<ATInterstitialListener> {
    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void reportLoaded(ATInterstitialListener l) {
        l.onInterstitialAdLoaded();
    }

    @Override
    protected void reportLoadFailed(ATInterstitialListener l, AdError error) {
        l.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void reportShowFailed(ATInterstitialListener l, AdError error, ATAdInfo info) {
        l.onInterstitialAdVideoError(error);
    }

    @Override
    protected void reportShown(ATInterstitialListener l, ATAdInfo info) {
        l.onInterstitialAdShow(info);
    }

    @Override
    protected void reportClicked(ATInterstitialListener l, ATAdInfo info) {
        l.onInterstitialAdClicked(info);
    }

    @Override
    protected void reportClosed(ATInterstitialListener l, ATAdInfo info) {
        l.onInterstitialAdClose(info);
    }
}
