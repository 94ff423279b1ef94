package welsarel;

/**
 * Hears how an interstitial load through AdSdkManager ends: the loaded ad, or the error.
 */
public interface AdLoadListener2 {
    void onLoaded(TopOnInterstitialAd ad);

    void onLoadFailed(BaseAdError error);
}
