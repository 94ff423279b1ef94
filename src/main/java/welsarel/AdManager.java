/*
 * Tracks interstitial ads per ad unit id in static maps: pendingRequests holds loads in progress,
 * readyAds holds loaded entries, and showingAds holds shows awaiting a result, with preload and
 * show timeout tasks posted on a shared main Handler. requestAd joins a pending request that is at
 * most 30000 ms old by adding the caller's callback, reuses a ready cached ad, or registers a new
 * PendingRequest and starts the SDK load with an InterstitialLoadListener. Load failures go
 * through finishRequest or removeTimedOutRequest, which remove the request and drain its
 * callbacks, and then through notifyFailure. showAd takes a per-unit claim in showStateStore,
 * records a ShowingAd, installs listeners and a 10000 ms timeout, and then calls the SDK show.
 * dispatchShowResult later removes that ShowingAd, cancels its timeout, drops the cached entry and
 * reports to the ShowCallback.
 */
package welsarel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brilano.sdk.interstitial.api.ATInterstitial;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Lazy;

public final class AdManager {

    public static final String AD_SHOWED_TYPE = "ad_showed";

    public static final String FAILURE_RETRY_TYPE = "failure_retry";

    /**
     * Source of the ids given to new PendingRequest objects in requestAd.
     */
    public static final AtomicLong requestIdGenerator = new AtomicLong(0);

    public static final String NORMAL_TYPE = "normal";

    public static final String NO_CACHE_TYPE = "no_cache";

    /**
     * Per-unit load timeout; a positive timeoutMs passed to requestAd is merged into the existing
     * value for that unit.
     */
    public static final ConcurrentHashMap maxLoadTimes = new ConcurrentHashMap<>();

    public static final String TTL_REFRESH_TYPE = "ttl_refresh";

    public static final ConcurrentHashMap<String, AdEntry> readyAds = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<String, PendingRequest> pendingRequests = new ConcurrentHashMap<>();

    /**
     * Time each unit's last load was finished through finishRequest; preloadAd uses it for a 30000
     * ms cooldown between loads.
     */
    public static final ConcurrentHashMap<String, Long> lastLoadEndTimes = new ConcurrentHashMap<>();

    /**
     * At most one preload expiry task per unit, so that it can be found and cancelled with
     * removeCallbacks.
     */
    public static final ConcurrentHashMap<String, Runnable> preloadTimeoutTasks = new ConcurrentHashMap<>();

    /**
     * Created on first getValue(); every use casts it to Handler to post or remove timeout tasks.
     */
    public static final Lazy mainHandler = Lazies.create(new IntList(14));

    /**
     * Holds the per-unit show claims, the claimIds counter and the clock; showAd reads and writes
     * them only while holding this object's lock.
     */
    public static final ToStringBuilder showStateStore = new ToStringBuilder(23);

    /**
     * Keyed by claim id; an entry lives from the SDK show call until dispatchShowResult removes
     * it.
     */
    public static final ConcurrentHashMap<Long, ShowingAd> showingAds = new ConcurrentHashMap<>();

    /**
     * Keyed by claim id, like showingAds, so a result and its timeout can be paired.
     */
    public static final ConcurrentHashMap<Long, Runnable> showTimeoutTasks = new ConcurrentHashMap<>();

    public static final AdManager INSTANCE = new AdManager();

    public static void cancelPreloadTimeout(String adUnitId) {
        // The task is removed from the map before it is cancelled, so a task that is already
        // running will not find itself again.
        Runnable remove = preloadTimeoutTasks.remove(adUnitId);
        if (remove != null) {
            ((Handler) mainHandler.getValue()).removeCallbacks(remove);
        }
    }

    public static void cancelShowTimeout(long requestId) {
        Runnable remove = showTimeoutTasks.remove(Long.valueOf(requestId));
        if (remove != null) {
            ((Handler) mainHandler.getValue()).removeCallbacks(remove);
        }
    }

    public static void dispatchShowResult(ShowResult result, String logResult, String logContent) {
        // Removing by claim id means only the first result for a claim is handled; a later result,
        // such as a timeout arriving after the show, finds nothing and returns.
        ShowingAd remove = showingAds.remove(Long.valueOf(result.claimId));
        if (remove != null) {
            ShowCallback entryCallback = remove.callback;
            long claimId = result.claimId;
            cancelShowTimeout(claimId);
            removeShowingAd(remove);
            // Ordinal 0 reports success, 1 reports failure and 2 ends with no callback; any other
            // ordinal throws.
            int ordinal = result.outcome.ordinal();
            if (ordinal == 0) {
                if (entryCallback != null) {
                    entryCallback.onShown();
                }
                return;
            }
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new UnexpectedCaseException();
                }
                return;
            }
            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
            KeyValue keyValue = new KeyValue("id", remove.adUnitId);
            KeyValue keyValue2 = new KeyValue("result", logResult);
            if (logContent == null) {
                logContent = "";
            }
            // The time is in whole seconds because of integer division: a show that started 4500
            // ms ago logs "4".
            Analytics.logEvent("ad_show_fail", ArrayUtils.toParams(new KeyValue[]{keyValue, keyValue2, new KeyValue("content", logContent), new KeyValue("time", String.valueOf((System.currentTimeMillis() - remove.startTime) / 1000))}));
            if (entryCallback != null) {
                entryCallback.onShowFailed();
            }
        }
    }

    public static void removeShowingAd(ShowingAd entry) {
        String adUnitId = entry.adUnitId;
        ConcurrentHashMap<String, AdEntry> concurrentHashMap = readyAds;
        // The identity check keeps a newer entry that was loaded for the same unit during the
        // show; only the entry that was shown is dropped, along with its expiry task.
        if (concurrentHashMap.get(adUnitId) == entry.entry) {
            concurrentHashMap.remove(adUnitId);
            cancelPreloadTimeout(adUnitId);
        }
    }

    public final void requestAd(Context context, String adUnitId, String scene, String type, long timeoutMs, boolean forceRequest, boolean isPreload, AdLoadCallback callback, String callbackKey) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        KotlinIntrinsics.checkNotNullParameter(type, "type");
        String key;
        // The key identifies this callback inside a pending request; without an explicit key it is
        // derived from the callback's identity hash, and with no callback there is no key.
        if (callback == null) {
            key = null;
        } else if (callbackKey != null) {
            key = callbackKey;
        } else {
            key = FormatUtil.prefixNumber(System.identityHashCode(callback), "callback:");
        }
        if (timeoutMs > 0) {
            maxLoadTimes.merge(adUnitId, Long.valueOf(timeoutMs), (new BinaryOps(7))::invoke);
        }
        ConcurrentHashMap<String, PendingRequest> concurrentHashMap = pendingRequests;
        PendingRequest existing;
        synchronized (concurrentHashMap) {
            existing = concurrentHashMap.get(adUnitId);
        }
        boolean stillCurrent = true;
        if (existing != null) {
            long elapsed = System.currentTimeMillis() - existing.startTime;
            // A request older than 30000 ms is not joined. For example, one that started 31000 ms
            // ago fails its callbacks with 10001, and the code falls through to start a new load.
            if (elapsed <= 30000) {
                synchronized (existing) {
                    // The timeout only grows: an existing 5000 ms with a new 8000 ms becomes 8000
                    // ms, but a new 3000 ms leaves 5000 ms.
                    if (timeoutMs > existing.timeoutMs) {
                        existing.timeoutMs = timeoutMs;
                    }
                }
                if (callback != null) {
                    LoadResult result;
                    synchronized (concurrentHashMap) {
                        // Re-checking under the map lock stops the callback from being attached to
                        // a request that finishRequest has already removed and drained.
                        if (concurrentHashMap.get(adUnitId) == existing) {
                            KotlinIntrinsics.checkNotNull(key);
                            result = existing.addCallback(key, callback);
                        } else {
                            stillCurrent = false;
                            result = null;
                        }
                    }
                    // The request finished meanwhile, so start over.
                    if (!stillCurrent) {
                        INSTANCE.requestAd(context, adUnitId, scene, type, timeoutMs, forceRequest, isPreload, callback, callbackKey);
                        return;
                    }
                    // A non-null result is delivered to the callback at once instead of waiting
                    // for the load.
                    if (result != null) {
                        dispatchResult(callback, result);
                        return;
                    }
                }
                if (callback != null) {
                    callback.onPending();
                }
                ValueWriter.log("adUnitId : " + adUnitId + " preload joined, request in loading", "InterstitialAdHelper");
                return;
            }
            notifyFailure(new AdError(10001, "ad load timeout"), removeTimedOutRequest(adUnitId, existing));
        }
        // A cached ready ad is reused unless forceRequest is set; only preload callers get
        // onSuccess here, and non-preload callers get no callback.
        if (!forceRequest && isAdReady(adUnitId)) {
            ValueWriter.log("adUnitId : " + adUnitId + " had cache", "InterstitialAdHelper");
            if (isPreload && callback != null) {
                try {
                    callback.onSuccess();
                } catch (Throwable th) {
                    ResultUtils.createFailure(th);
                }
            }
        } else {
            long requestId = requestIdGenerator.incrementAndGet();
            long startTime = System.currentTimeMillis();
            PendingRequest request = new PendingRequest(requestId, startTime, timeoutMs, key, callback);
            PendingRequest current;
            synchronized (concurrentHashMap) {
                // putIfAbsent covers another thread registering a request for this unit between
                // the earlier lookup and this point; in that case the caller joins that request in
                // the same way as above.
                current = concurrentHashMap.putIfAbsent(adUnitId, request);
            }
            if (current != null) {
                synchronized (current) {
                    if (timeoutMs > current.timeoutMs) {
                        current.timeoutMs = timeoutMs;
                    }
                }
                if (callback != null) {
                    LoadResult result;
                    synchronized (concurrentHashMap) {
                        if (concurrentHashMap.get(adUnitId) == current) {
                            KotlinIntrinsics.checkNotNull(key);
                            result = current.addCallback(key, callback);
                        } else {
                            stillCurrent = false;
                            result = null;
                        }
                    }
                    if (!stillCurrent) {
                        INSTANCE.requestAd(context, adUnitId, scene, type, timeoutMs, forceRequest, isPreload, callback, callbackKey);
                        return;
                    }
                    if (result != null) {
                        dispatchResult(callback, result);
                        return;
                    }
                }
                if (callback != null) {
                    callback.onPending();
                    return;
                }
                return;
            }
            ValueWriter.log(FormatUtil.concat("preloadAd ", scene, " : ", adUnitId, "  "), "InterstitialAdHelper");
            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
            Analytics.logEvent("ad_request", ArrayUtils.toParams(new KeyValue[]{new KeyValue("id", adUnitId), new KeyValue("scene", scene), new KeyValue("type", type)}));
            if (callback != null) {
                // A throwing onStart fails the request with 10002 before any SDK load starts;
                // finishRequest returns null when the map no longer holds this request, and then
                // nobody is notified.
                try {
                    callback.onStart();
                } catch (Throwable th2) {
                    AdError error = new AdError(10002, "ad load callback exception: ".concat(th2.getClass().getSimpleName()));
                    List<AdLoadCallback> callbacks = finishRequest(adUnitId, request, error, forceRequest);
                    if (callbacks != null) {
                        notifyFailure(error, callbacks);
                        return;
                    }
                    return;
                }
            }
            try {
                // The listener gets this exact request and forceRequest, so that it can finish
                // only the request it belongs to.
                AdSdkManager.loadInterstitial(context, adUnitId, AdInitState.current(), new InterstitialLoadListener(adUnitId, startTime, type, this, request, forceRequest, context, scene));
            } catch (Throwable th3) {
                AdError error2 = new AdError(10002, "ad load exception: ".concat(th3.getClass().getSimpleName()));
                List<AdLoadCallback> callbacks2 = finishRequest(adUnitId, request, error2, forceRequest);
                if (callbacks2 != null) {
                    notifyFailure(error2, callbacks2);
                }
            }
        }
    }

    public static List<AdLoadCallback> removeTimedOutRequest(String adUnitId, PendingRequest timedOutRequest) {
        List<AdLoadCallback> list;
        ConcurrentHashMap<String, PendingRequest> concurrentHashMap = pendingRequests;
        synchronized (concurrentHashMap) {
            // The two-argument remove only succeeds while the map still holds this stale request;
            // if another thread has already removed or replaced it, an empty list is returned and
            // no callback fails twice.
            if (concurrentHashMap.remove(adUnitId, timedOutRequest)) {
                return timedOutRequest.drainCallbacks(new LoadFailure(new AdError(10001, "ad load timeout")));
            }
            list = EmptyImmutableList.INSTANCE;
        }
        return list;
    }

    public static List<AdLoadCallback> finishRequest(String adUnitId, PendingRequest currentRequest, AdError failure, boolean forceRequest) {
        List<AdLoadCallback> list;
        ConcurrentHashMap<String, PendingRequest> concurrentHashMap = pendingRequests;
        synchronized (concurrentHashMap) {
            PendingRequest request = concurrentHashMap.get(adUnitId);
            // A listener for a request that has been replaced gets null, so it cannot fail
            // callbacks that belong to the newer request.
            if (request != currentRequest) {
                list = null;
            } else {
                concurrentHashMap.remove(adUnitId, currentRequest);
                // Unless the load was forced, a cached entry is dropped together with its expiry
                // task when it is missing or its interstitial is not ready.
                if (!forceRequest) {
                    AdEntry entry = readyAds.get(adUnitId);
                    if (entry != null) {
                        ATInterstitial interstitial = entry.ad.interstitial;
                        if (!(interstitial != null && interstitial.isAdReady())) {
                            readyAds.remove(adUnitId);
                            cancelPreloadTimeout(adUnitId);
                        }
                    } else {
                        readyAds.remove(adUnitId);
                        cancelPreloadTimeout(adUnitId);
                    }
                }
                lastLoadEndTimes.put(adUnitId, Long.valueOf(System.currentTimeMillis()));
                list = currentRequest.drainCallbacks(new LoadFailure(failure));
            }
        }
        return list;
    }

    public static boolean isLoading(String adUnitId) {
        // Checking for loading has a side effect: a request older than 30000 ms is removed and its
        // callbacks fail, so the unit counts as idle.
        PendingRequest request = pendingRequests.get(adUnitId);
        if (request == null) {
            return false;
        }
        if (System.currentTimeMillis() - request.startTime > 30000) {
            ValueWriter.log("adUnitId : " + adUnitId + " request timeout token=" + request.token + ", treat as idle", "InterstitialAdHelper");
            notifyFailure(new AdError(10001, "ad load timeout"), removeTimedOutRequest(adUnitId, request));
            return false;
        }
        return true;
    }

    public static boolean isAdReady(String adUnitId) {
        AdEntry entry = readyAds.get(adUnitId);
        if (entry != null) {
            ATInterstitial interstitial = entry.ad.interstitial;
            if (interstitial != null && interstitial.isAdReady()) {
                return true;
            }
        }
        return false;
    }

    public static void notifyFailure(AdError error, List<AdLoadCallback> callbacks) {
        // Each callback runs in isolation, so one that throws does not stop the rest from being
        // notified.
        for (AdLoadCallback callback : callbacks) {
            try {
                callback.onFailure(error);
            } catch (Throwable th) {
                ResultUtils.createFailure(th);
            }
        }
    }

    public static void schedulePreloadTimeout(long timeoutMs, Context context, AdEntry entry, String adUnitId, String scene) {
        // Any earlier expiry task for the unit is cancelled first; a timeout of zero or less
        // leaves the unit with no expiry at all.
        cancelPreloadTimeout(adUnitId);
        if (timeoutMs <= 0) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        // The delayed task holds the application context when there is one, and falls back to the
        // context that was passed in.
        Context appContext = applicationContext == null ? context : applicationContext;
        PreloadExpiryTask task = new PreloadExpiryTask(timeoutMs, appContext, entry, adUnitId, scene);
        preloadTimeoutTasks.put(adUnitId, task);
        ((Handler) mainHandler.getValue()).postDelayed(task, timeoutMs);
    }

    public static void dispatchResult(AdLoadCallback callback, LoadResult result) {
        // Success and skipped are matched by equals against shared constants, a failure by its
        // type; any other result throws.
        if (result.equals(LoadResults.SUCCESS)) {
            try {
                callback.onSuccess();
            } catch (Throwable th) {
                ResultUtils.createFailure(th);
            }
        } else if (result instanceof LoadFailure) {
            try {
                callback.onFailure(((LoadFailure) result).error);
            } catch (Throwable th2) {
                ResultUtils.createFailure(th2);
            }
        } else if (result.equals(LoadResults.SKIPPED)) {
            try {
                callback.onSkipped();
            } catch (Throwable th3) {
                ResultUtils.createFailure(th3);
            }
        } else {
            throw new UnexpectedCaseException();
        }
    }

    public static void preloadAd(Activity activity, String adUnitId, PreloadCallback callback, String callbackKey, int mask) {
        boolean skipCooldown;
        // Bit 16 restores the default of false for skipCooldown, bit 32 drops the callback and bit
        // 64 drops the key. For example, mask 0 skips the cooldown and keeps both.
        if ((mask & 16) != 0) {
            skipCooldown = false;
        } else {
            skipCooldown = true;
        }
        PreloadCallback preloadCallback = null;
        if ((mask & 32) == 0) {
            preloadCallback = callback;
        }
        String key = null;
        if ((mask & 64) == 0) {
            key = callbackKey;
        }
        KotlinIntrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        if (isLoading(adUnitId)) {
            // Mask 96 sets bits 32 and 64, so forceRequest and isPreload become false, while the
            // 1800000 ms timeout and NO_CACHE_TYPE are kept.
            requestAdWithDefaults(INSTANCE, activity, adUnitId, "clone_exit_interstitial", NO_CACHE_TYPE, 1800000, false, false, preloadCallback, key, 96);
            return;
        }
        if (!isAdReady(adUnitId)) {
            Long l = (Long) lastLoadEndTimes.get(adUnitId);
            // When the cooldown applies and the last load ended 12000 ms ago, nothing is requested
            // and the callback is never called.
            if (skipCooldown || l == null || System.currentTimeMillis() - l.longValue() >= 30000) {
                requestAdWithDefaults(INSTANCE, activity, adUnitId, "clone_exit_interstitial", NO_CACHE_TYPE, 1800000, false, false, preloadCallback, key, 96);
            }
        }
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public static void requestAdWithDefaults(AdManager manager, Context context, String adUnitId, String scene, String type, long timeoutMs, boolean forceRequest, boolean isPreload, AdLoadCallback callback, String callbackKey, int mask) {
        String requestType;
        long timeout;
        boolean force;
        boolean preload;
        // Bit 8 sets type to NORMAL_TYPE, 16 sets timeoutMs to 0, 32 sets forceRequest to false,
        // 64 sets isPreload to false, 128 drops the callback and 256 drops callbackKey. For
        // example, showAd's mask 48 (32+16) resets only the timeout and force.
        if ((mask & 8) == 0) {
            requestType = type;
        } else {
            requestType = AdManager.NORMAL_TYPE;
        }
        if ((mask & 16) == 0) {
            timeout = timeoutMs;
        } else {
            timeout = 0;
        }
        if ((mask & 32) == 0) {
            force = forceRequest;
        } else {
            force = false;
        }
        if ((mask & 64) == 0) {
            preload = isPreload;
        } else {
            preload = false;
        }
        manager.requestAd(context, adUnitId, scene, requestType, timeout, force, preload, (mask & 128) == 0 ? callback : null, (mask & 256) == 0 ? callbackKey : null);
    }

    /** Shows the unit's ad for scene without a callback, loading it first when none is cached. */
    public static void show(Activity activity, String adUnitId, String scene) {
        INSTANCE.showAd(activity, adUnitId, scene, null, null);
    }

    public final void showAd(Activity activity, String adUnitId, String scene, ShowCallback entryCallback, String callbackKey) {
        KotlinIntrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        ToStringBuilder store = showStateStore;
        // A unit that another show still holds is rejected with ACTIVE_CLAIM before its cache is
        // even checked.
        if (store.findActiveClaim(adUnitId) != null) {
            if (entryCallback != null) {
                entryCallback.onRejected(ShowRejectReason.ACTIVE_CLAIM);
            }
        } else if (!isAdReady(adUnitId)) {
            // With no ready ad, the show is deferred: ShowAfterLoadCallback holds the activity
            // only weakly while the load runs.
            WeakReference weakReference = new WeakReference<>(activity);
            requestAdWithDefaults(this, activity, adUnitId, scene, NO_CACHE_TYPE, 0, false, true, new ShowAfterLoadCallback(weakReference, entryCallback, adUnitId, scene, callbackKey), callbackKey == null ? LogUtils.buildKey(System.identityHashCode(entryCallback), "show:", adUnitId, ":") : callbackKey, 48);
        } else {
            AdEntry entry = readyAds.get(adUnitId);
            // The ad can be removed between isAdReady and this lookup; that case is reported as
            // NO_CACHE.
            if (entry == null) {
                if (entryCallback != null) {
                    entryCallback.onRejected(ShowRejectReason.NO_CACHE);
                }
            } else {
                ShowClaim claimResult;
                // Only one show may hold the claim for an ad unit at a time.
                synchronized (store) {
                    if (((HashMap) store.claims).containsKey(adUnitId)) {
                        claimResult = null;
                    } else {
                        long claimId = ((AtomicLong) store.claimIds).incrementAndGet();
                        long claimTime = ((Number) ((ValueProvider) store.clock).get()).longValue();
                        ((HashMap) store.claims).put(adUnitId, new ClaimRecord(claimId, claimTime));
                        claimResult = new ShowClaim(claimId, claimTime);
                    }
                }
                // Another thread took the claim between findActiveClaim and the locked check; that
                // case is reported as CACHE_RACE.
                if (claimResult == null) {
                    if (entryCallback != null) {
                        entryCallback.onRejected(ShowRejectReason.CACHE_RACE);
                    }
                } else {
                    ShowingAd showingAd = new ShowingAd(claimResult.id, adUnitId, entry, entryCallback, claimResult.time, scene);
                    long requestId = claimResult.id;
                    // The ShowingAd must be registered before the SDK show so that
                    // dispatchShowResult can find it by claim id, however quickly the SDK reports
                    // back.
                    showingAds.put(Long.valueOf(claimResult.id), showingAd);
                    FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                    Analytics.logEvent("ad_should_show", ArrayUtils.toParams(new KeyValue[]{new KeyValue("id", adUnitId), new KeyValue("scene", scene)}));
                    entry.impressionListener = new com.facebook.login.r(11, adUnitId, entry);
                    entry.showListener = new InterstitialShowListener(adUnitId, entry, scene, entryCallback, claimResult);
                    // If no result arrives within 10000 ms, the timeout task fires for this
                    // ShowingAd.
                    ShowTimeoutTask timeout = new ShowTimeoutTask(showingAd, 0);
                    showTimeoutTasks.put(Long.valueOf(requestId), timeout);
                    ((Handler) mainHandler.getValue()).postDelayed(timeout, 10000);
                    Object outcome;
                    try {
                        TopOnInterstitialAd ad = entry.ad;
                        ATInterstitial interstitial = ad.interstitial;
                        // A stale entry whose interstitial is no longer ready is reported to the
                        // entry's own show listener instead of being shown.
                        if (interstitial != null && interstitial.isAdReady()) {
                            ad.interstitial.show(activity);
                        } else {
                            AdShowError error = new AdShowError(-1, "TopOn interstitial ad is not ready.", "topon", null);
                            error.toString();
                            AdEntry owner = ad.entry;
                            if (owner != null) {
                                error.toString();
                                InterstitialShowListener listener = owner.showListener;
                                if (listener != null) {
                                    listener.onShowError(error);
                                }
                            }
                        }
                        outcome = EmptyItem.INSTANCE;
                    } catch (Throwable th) {
                        outcome = ResultUtils.createFailure(th);
                    }
                    Throwable failure = ResultUtils.exceptionOrNull(outcome);
                    // Only an exception thrown by the show call gets here; the claim is released
                    // and, when releaseClaim returns a result, the failure is dispatched with the
                    // exception's class name and message.
                    if (failure != null) {
                        String simpleName = failure.getClass().getSimpleName();
                        String message = failure.getMessage();
                        ValueWriter.log(LogUtils.builderOf("adUnitId : ", adUnitId, " show exception, ", simpleName, ":").append(message).toString(), "InterstitialAdHelper");
                        ShowResult result = showStateStore.releaseClaim(claimResult.id, adUnitId);
                        if (result != null) {
                            dispatchShowResult(result, failure.getClass().getSimpleName(), failure.getMessage());
                        }
                    }
                }
            }
        }
    }
}
