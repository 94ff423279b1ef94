package welsarel;

/**
 * Hears how an interstitial load through AdSdkManager ends: the loaded ad, or the error.
 */
public interface InterstitialLoadCallback {
    void onLoaded(TopOnInterstitialAd ad);

    void onLoadFailed(BaseAdError error);
}
