package welsarel;

/**
 * A loaded interstitial held in AdManager.readyAds: the ad, the scene it was loaded for and when,
 * and the listeners the current show sets before it calls the SDK (impression and show events).
 */
public final class AdEntry {
    public final TopOnInterstitialAd ad;
    public final String scene;
    public final long loadTime;
    public volatile ImpressionListener impressionListener;
    public volatile InterstitialShowListener showListener;

    public AdEntry(TopOnInterstitialAd ad, String scene, long loadTime) {
        this.ad = ad;
        this.scene = scene;
        this.loadTime = loadTime;
    }
}
