package welsarel;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.AdError;
import com.brilano.sdk.interstitial.api.ATInterstitialListener;

/**
 * Hands a TopOn interstitial's SDK events on: the load's end to the holder's load callback (the
 * holder itself is the loaded ad), the show events to the holder.
 */
public final class InterstitialAdListenerBridge implements ATInterstitialListener {
    public final TopOnInterstitialAd holder;

    public InterstitialAdListenerBridge(TopOnInterstitialAd holder) {
        this.holder = holder;
    }

    @Override
    public void onInterstitialAdLoaded() {
        holder.callback.onSuccess(holder);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        holder.callback.onLoadFailed(AdErrors.fromTopOn(adError, "TopOn interstitial ad failed to load."));
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo adInfo) {
        holder.onClicked();
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo adInfo) {
        holder.onShown();
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo adInfo) {
        holder.onClosed();
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        holder.onShowFailed(new AdShowError(-1, "TopOn interstitial ad failed to show.", "topon", adError));
    }
}
