package welsarel;

/**
 * Hands an adapter's interstitial load for a placement on to the AdSdkManager caller's listener:
 * the loaded ad, or the fixed load error -5442 with the adapter's error as its cause.
 */
public final class InterstitialListener implements LoadListener {
    public final String placementId;
    public final InterstitialLoadCallback listener;

    public InterstitialListener(String placementId, InterstitialLoadCallback listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public Object onSuccess(Object ad) {
        listener.onLoaded((TopOnInterstitialAd) ad);
        return ad;
    }

    @Override
    public void onLoadFailed(AdLoadError error) {
        AppLogger.log("interstitial " + placementId + " load failed: " + error, "AdSdkManager");
        listener.onLoadFailed(new BaseAdError(-5442, "load error", "unknownError", error));
    }
}
