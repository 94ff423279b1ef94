package welsarel;

/**
 * Hears the home banner's load for its ad unit: the outcome is logged as a home_banner_ad event
 * and handed on to the callback (the loaded banner, or the error).
 */
public final class BannerLoadListener {
    public final String adUnitId;
    public final LoadListener callback;

    public BannerLoadListener(String adUnitId, LoadListener callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    public void onLoaded(Object ad) {
        AppLogger.log("loadAd success -> " + adUnitId, "BannerAdHelper");
        Analytics.logEvent("home_banner_ad", ArrayUtils.toParams(new KeyValue[]{new KeyValue("request", "success")}));
        callback.onSuccess(ad);
    }

    public void onFailed(AdLoadError error) {
        AppLogger.log("loadAd failed -> " + adUnitId + " " + error, "BannerAdHelper");
        Analytics.logEvent("home_banner_ad", ArrayUtils.toParams(new KeyValue[]{new KeyValue("request_fail", String.valueOf(error.code))}));
        callback.onLoadFailed(error);
    }
}
