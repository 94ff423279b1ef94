package welsarel;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ends one load started by AdManager.requestAd. A loaded ad is cached for the unit, with its
 * lifetime (the request's timeout) scheduled, and the request's callbacks hear success; a failed
 * load ends the request with the error. Either way the callbacks are told only if the request is
 * still the unit's current one.
 */
public final class InterstitialLoadListener implements InterstitialLoadCallback {
    public final String adUnitId;
    public final long startTime;
    public final String type;
    public final AdManager manager;
    public final PendingRequest request;
    public final boolean forceRequest;
    public final Context context;
    public final String scene;

    public InterstitialLoadListener(String adUnitId, long startTime, String type, AdManager manager, PendingRequest request, boolean forceRequest, Context context, String scene) {
        this.adUnitId = adUnitId;
        this.startTime = startTime;
        this.type = type;
        this.manager = manager;
        this.request = request;
        this.forceRequest = forceRequest;
        this.context = context;
        this.scene = scene;
    }

    @Override
    public void onLoaded(TopOnInterstitialAd ad) {
        long now = System.currentTimeMillis();
        AdEntry entry = new AdEntry(ad, scene, now);
        ad.entry = entry;
        AdManager.readyAds.put(adUnitId, entry);
        ValueWriter.log("adUnitId : " + adUnitId + " load success, " + (now - startTime) + " ms", "InterstitialAdHelper");
        Analytics.logEvent("ad_request_success", ArrayUtils.toParams(new KeyValue[]{new KeyValue("id", adUnitId), new KeyValue("scene", scene), new KeyValue("type", type), new KeyValue("time", String.valueOf((now - startTime) / 1000))}));
        long lifetime;
        synchronized (request) {
            lifetime = request.timeoutMs;
        }
        AdManager.schedulePreloadTimeout(lifetime, context, entry, adUnitId, scene);
        List<AdLoadCallback> callbacks = null;
        ConcurrentHashMap<String, PendingRequest> pending = AdManager.pendingRequests;
        synchronized (pending) {
            if (pending.get(adUnitId) == request) {
                pending.remove(adUnitId, request);
                AdManager.lastLoadEndTimes.put(adUnitId, Long.valueOf(now));
                callbacks = request.drainCallbacks(LoadResults.SUCCESS);
            }
        }
        if (callbacks != null) {
            for (AdLoadCallback callback : callbacks) {
                AdManager.dispatchResult(callback, LoadResults.SUCCESS);
            }
        }
    }

    @Override
    public void onLoadFailed(BaseAdError error) {
        AdError failure = error instanceof AdError ? (AdError) error : new AdError(error.code, error.message);
        ValueWriter.log("adUnitId : " + adUnitId + " load failed " + error, "InterstitialAdHelper");
        Analytics.logEvent("ad_request_fail", ArrayUtils.toParams(new KeyValue[]{new KeyValue("id", adUnitId), new KeyValue("scene", scene), new KeyValue("type", type), new KeyValue("code", String.valueOf(error.code))}));
        List<AdLoadCallback> callbacks = AdManager.finishRequest(adUnitId, request, failure, forceRequest);
        if (callbacks != null) {
            AdManager.notifyFailure(failure, callbacks);
        }
    }
}
