/*
 * Gates ad loading behind a one-time SDK start-up. initialize builds one adapter per configured ad
 * network, registers it in the shared AdapterRegistry and starts it. loadInterstitial and
 * loadRewarded then pick an adapter by domain and forward a request bundle to it. The static
 * fields are shared by every caller: adsEnabled switches everything off, initStarted and initDone
 * track start-up, and config keeps the controller for later retries.
 */
package welsarel;

import app.garterex.RewardVideoActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvolin.adsdk.adapter.topon.TopOnAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdSdkManager {
    /**
     * AdSourceConfig entries naming the networks to start; initialize puts a single "admob" entry
     * here when the set is empty.
     */
    public static final HashSet adNetworks;
    public static final AtomicBoolean initDone;
    public static final AtomicBoolean initStarted;
    /**
     * When false, every entry point reports "disable ad" (code -5440 for loads) without touching
     * any adapter.
     */
    public static volatile boolean adsEnabled;
    /**
     * Kept so that a load made before start-up can rerun initialize with the same controller.
     */
    public static volatile AttributionController config;

    static {
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        initStarted = atomicBoolean;
        AtomicBoolean atomicBoolean2 = new AtomicBoolean(false);
        initDone = atomicBoolean2;
        adsEnabled = true;
        adNetworks = new HashSet();
    }

    /**
     * A call made after start-up has begun but before initDone is set returns silently, so its
     * callback is never invoked; only the first caller's callback reaches the adapters, through
     * callbackBridge.
     */
    public static void initialize(Context ctx, InitializationCallback callback, AttributionController controller) {
        if (!adsEnabled) {
            if (callback != null) {
                callback.onInitializationFailed("disable ad");
            }
            return;
        }
        // Stored before the initDone check, so later load retries reuse the newest controller even
        // when start-up is already done.
        config = controller;
        if (initDone.get()) {
            if (callback != null) {
                callback.onInitializationSucceeded();
            }
            return;
        }
        // getAndSet checks and claims in one atomic step, so two racing callers cannot both start
        // the adapters.
        if (initStarted.getAndSet(true)) {
            return;
        }
        HashSet hashSet = adNetworks;
        if (hashSet.isEmpty()) {
            hashSet.add(new AdSourceConfig("admob"));
        }
        AdapterRegistry inst = AdapterRegistry.getInstance();
        AdCallbackBridge callbackBridge = new AdCallbackBridge(27, (Object) controller, (Object) callback);
        // A second guard on the registry itself: the adapter loop runs at most once per registry
        // instance.
        if (((AtomicBoolean) inst.d).getAndSet(true)) {
            return;
        }
        ((HashMap) inst.c).clear();
        // Each adapter's init callback receives the same registry, iterator and bridge objects
        // together with its own network entry.
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            AdSourceConfig network = (AdSourceConfig) it.next();
            String networkName = network.name;
            // Names other than "admob" and "topon" leave this null, so such networks are skipped
            // without error.
            AdAdapter adAdapter = null;
            // Adapters are created reflectively so a missing network module is simply skipped
            if ("admob".equals(networkName)) {
                try {
                    adAdapter = (AdAdapter) Class.forName("com.telvolin.adsdk.adapter.admob.AdmobAdapter").newInstance();
                } catch (Exception unused) {
                }
            } else if ("topon".equals(networkName)) {
                try {
                    adAdapter = (AdAdapter) TopOnAdapter.class.newInstance();
                } catch (Exception unused2) {
                }
            }
            if (adAdapter != null) {
                ((HashMap) inst.b).put(networkName, adAdapter);
                adAdapter.initialize(ctx, new AdapterInitCallback(inst, network, it, callbackBridge), null, network);
            }
        }
    }

    /**
     * Before start-up, this starts initialize with no callback and fails at once with -5438, so
     * the caller must load again later.
     */
    public static void loadInterstitial(Context ctx, String placementId, AdLoadRequest request, InterstitialLoadCallback listener) {
        String domain;

        if (!adsEnabled) {
            listener.onLoadFailed(new BaseAdError(-5440, "disable ad"));
            return;
        }
        if (initDone.get()) {
            // A null or empty domain falls back to "admob"; for example request.domain "" selects
            // the adapter registered as "admob".
            if (!TextUtils.isEmpty(request.domain)) {
                domain = request.domain;
            } else {
                domain = "admob";
            }
            Bundle bundle = new Bundle();
            // ad_scene carries the placement id and ad_domain the chosen network name, both read
            // from the first bundle by the adapter.
            bundle.putString("ad_scene", placementId);
            bundle.putString("ad_domain", domain);
            MediationAdConfig adConfig = new MediationAdConfig(ctx, bundle, new Bundle());
            AdAdapter adAdapter = AdapterRegistry.getInstance().getAdapter(domain);
            // Wraps the caller's listener together with the placement id before handing it to the
            // adapter.
            InterstitialListener listener2 = new InterstitialListener(placementId, listener);
            adAdapter.loadInterstitialAd(adConfig, listener2);
        } else {
            initialize(ctx, null, config);
            listener.onLoadFailed(new BaseAdError(-5438, "sdk is not init"));
        }
    }

    /**
     * Same flow as loadInterstitial, but the listener is wrapped in an AdCallbackBridge of kind 28
     * and the adapter's rewarded path is used.
     */
    public static void loadRewarded(RewardVideoActivity reqCtx, String placementId, AdLoadRequest request, RewardedLoadListener loadListener) {
        String domain;

        if (!adsEnabled) {
            loadListener.onLoadFailed(new BaseAdError(-5440, "disable ad"));
            return;
        }
        if (initDone.get()) {
            if (!TextUtils.isEmpty(request.domain)) {
                domain = request.domain;
            } else {
                domain = "admob";
            }
            Bundle bundle = new Bundle();
            bundle.putString("ad_scene", placementId);
            bundle.putString("ad_domain", domain);
            MediationAdConfig adConfig = new MediationAdConfig(reqCtx, bundle, new Bundle());
            AdAdapter adAdapter = AdapterRegistry.getInstance().getAdapter(domain);
            AdCallbackBridge callbackBridge = new AdCallbackBridge(28, placementId, loadListener);
            adAdapter.loadRewardedAd(adConfig, callbackBridge);
        } else {
            initialize(reqCtx, null, config);
            loadListener.onLoadFailed(new BaseAdError(-5438, "sdk is not init"));
        }
    }
}
