package welsarel;

import android.content.Context;

/**
 * Ends the life of a cached ad after timeoutMs: if the entry is still the unit's cached one it is
 * dropped and the unit is loaded again (type ttl_refresh) with the same lifetime, so a fresh ad
 * waits in the cache.
 */
public final class PreloadExpiryTask implements Runnable {
    public final long timeoutMs;
    public final Context context;
    public final AdEntry entry;
    public final String adUnitId;
    public final String scene;

    public PreloadExpiryTask(long timeoutMs, Context context, AdEntry entry, String adUnitId, String scene) {
        this.timeoutMs = timeoutMs;
        this.context = context;
        this.entry = entry;
        this.adUnitId = adUnitId;
        this.scene = scene;
    }

    @Override
    public void run() {
        AdManager.preloadTimeoutTasks.remove(adUnitId, this);
        if (!AdManager.readyAds.remove(adUnitId, entry)) {
            return;
        }
        ValueWriter.log("adUnitId : " + adUnitId + " cache expired after " + timeoutMs + " ms", "InterstitialAdHelper");
        AdManager.INSTANCE.requestAd(context, adUnitId, scene, AdManager.TTL_REFRESH_TYPE, timeoutMs, false, true, null, null);
    }
}
