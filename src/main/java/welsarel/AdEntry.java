package welsarel;

import java.util.Collections;
import java.util.List;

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

    /**
     * The entry's handles for a purge. A ready entry holds one ad, so every scope gives the entry
     * itself.
     */
    public List<AdEntry> collect(AdScope scope) {
        return Collections.singletonList(this);
    }

    /**
     * Releases the cached ad: its back link to this entry and the listeners are cleared, so later
     * SDK events for the ad find no owner and are dropped.
     */
    public void destroy() {
        if (ad.entry == this) {
            ad.entry = null;
        }
        impressionListener = null;
        showListener = null;
    }
}
