/*
 * Adapts ATSDK ad formats to the mediation AdAdapter contract. initialize checks appId and appKey,
 * pushes device performance data, then starts ATSDK.init, with SdkInitListener relaying the
 * outcome. The app-open, banner, interstitial and rewarded loaders share one pattern: read the
 * placement from serverParameters "ad_scene" and fail with code -123 if it is empty. Otherwise
 * they create the matching AT ad object, store it in a holder that also keeps the config and
 * callback, attach event and revenue listeners built around that holder, and then start the load.
 */
package com.telvolin.adsdk.adapter.topon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brilano.sdk.banner.api.ATBannerView;
import com.brilano.sdk.core.api.ATSDK;
import com.brilano.sdk.interstitial.api.ATInterstitial;
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAd;
import com.brilano.sdk.splashad.api.ATSplashAd;
import com.varbto.utils.api.MediationUtilsManager;

import welsarel.LoadListener;
import welsarel.AdLoadError;
import welsarel.MediationAdConfig;
import welsarel.AdSourceConfig;
import welsarel.AdapterVersion;
import welsarel.BannerAdListenerBridge;
import welsarel.BannerRequestConfig;
import welsarel.BannerRevenueListener;
import welsarel.InitializationCallback;
import welsarel.InterstitialAdListenerBridge;
import welsarel.InterstitialRevenueListener;
import welsarel.AdAdapter;
import welsarel.RewardedAdListenerBridge;
import welsarel.RewardedRevenueListener;
import welsarel.SdkInitListener;
import welsarel.SplashRevenueListener;
import welsarel.TopOnAppOpenAd;
import welsarel.TopOnBannerAd;
import welsarel.TopOnInterstitialAd;
import welsarel.TopOnRewardedAd;
import welsarel.TopOnSplashListener;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

public class TopOnAdapter extends AdAdapter {

    /**
     * Runs only when the SDK version name ends with the checked suffix; otherwise no device data
     * is set at all.
     */
    private void configureDevicePerformanceData(@NonNull Context context) {
        String libName = ATSDK.getSDKVersionName();
        if (libName == null || !libName.endsWith("6.6.22")) {
            return;
        }

        // Metrics cover a 7-day window. On any failure the map is refilled with defaults (0 ANRs,
        // scores of -1, not high consumption, "[]"), so it always carries the same five keys.
        HashMap<String, Object> performanceData = new HashMap<>();
        try {
            MediationUtilsManager manager = MediationUtilsManager.getInstance(context.getApplicationContext());
            performanceData.put("anr_count", manager.getAnrCountWithinDays(7));
            performanceData.put("dynamic_score", manager.getDynamicScore());
            performanceData.put("total_score", manager.getTotalScore());
            performanceData.put("is_high_consumption", manager.isHighConsumption());
            JSONArray anrTimestamps = manager.getAnrTimestampsWithinDays(7);
            // A null array becomes "[]" so this key always holds a JSON array string.
            performanceData.put("anr_timestamps", anrTimestamps != null ? anrTimestamps.toString() : "[]");
        } catch (Throwable th) {
            th.getMessage();
            performanceData.put("anr_count", 0);
            performanceData.put("dynamic_score", -1);
            performanceData.put("total_score", -1);
            performanceData.put("is_high_consumption", false);
            performanceData.put("anr_timestamps", "[]");
        }
        // Reached on both the success and the fallback path, so data is set whenever the version
        // check passed.
        ATSDK.setDeviceInformationData(performanceData);
    }

    private void initDebug(Context context) {
        ATSDK.integrationChecking(context);
    }

    @NonNull
    public AdapterVersion getSDKVersionInfo() {
        // Reports the version of ATSDK itself, as opposed to getVersionInfo, which returns the
        // adapter's own fixed version.
        String sdkVersion = ATSDK.getSDKVersionName();
        return new AdapterVersion(sdkVersion);
    }

    @NonNull
    public AdapterVersion getVersionInfo() {
        return new AdapterVersion("1.0.2");
    }

    @Override
    public void initialize(@NonNull Context context, InitializationCallback initCallback, @NonNull List<Object> obj, AdSourceConfig entity) {
        // Validation comes first. A null config or an empty appId or appKey fails the callback and
        // returns before any ATSDK call.
        if (entity == null || TextUtils.isEmpty(entity.appId) || TextUtils.isEmpty(entity.appKey)) {
            initCallback.onInitializationFailed("topOn init need appid and appkey whit in AdSourceConfig");
            return;
        }
        // Device data is pushed before ATSDK.init is called.
        configureDevicePerformanceData(context);
        ATSDK.init(context, entity.appId, entity.appKey, null, new SdkInitListener(20, context, initCallback));
    }

    public void loadAppOpenAd(@NonNull MediationAdConfig adConfig, @NonNull LoadListener callback) {
        Objects.toString(adConfig);
        // The holder links the request config, the callback and, once created, the splash object;
        // every listener gets the holder so it can reach the callback.
        TopOnAppOpenAd holder = new TopOnAppOpenAd(adConfig, callback);
        String adUnitId = adConfig.serverParameters.getString("ad_scene");
        if (TextUtils.isEmpty(adUnitId)) {
            AdLoadError adError = new AdLoadError(-123, "Missing or invalid ad unit.", "topOn", null);
            callback.onLoadFailed(adError);
            return;
        }
        Context context = adConfig.context;
        // 5000 ms fetch timeout
        ATSplashAd splashAd = new ATSplashAd(context, adUnitId, new TopOnSplashListener(holder), 5000);
        // The ad object is stored and both listeners attached before loadAd, so events fired
        // during loading find everything in place.
        holder.splashAd = splashAd;
        splashAd.setAdRevenueListener(new SplashRevenueListener(holder));
        splashAd.loadAd();
    }

    @Override
    public void loadBannerAd(@NonNull BannerRequestConfig bannerConfig, @NonNull LoadListener callback) {
        Objects.toString(bannerConfig);
        // The holder is built before the placement check, but on failure it is abandoned and the
        // callback is told directly.
        TopOnBannerAd holder = new TopOnBannerAd(bannerConfig, callback);
        String adUnitId = bannerConfig.serverParameters.getString("ad_scene");
        if (TextUtils.isEmpty(adUnitId)) {
            AdLoadError adError = new AdLoadError(-123, "Missing or invalid ad unit.", "topon", null);
            callback.onLoadFailed(adError);
            return;
        }
        Context context = bannerConfig.context;
        // Unlike the splash ad, the banner view takes its placement through setPlacementId and has
        // no explicit timeout.
        ATBannerView atBannerView = new ATBannerView(context);
        holder.bannerView = atBannerView;
        atBannerView.setPlacementId(adUnitId);
        atBannerView.setBannerAdListener(new BannerAdListenerBridge(holder, 28));
        atBannerView.setAdRevenueListener(new BannerRevenueListener(holder));
        atBannerView.loadAd();
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationAdConfig adConfig, @NonNull LoadListener callback) {
        Objects.toString(adConfig);
        TopOnInterstitialAd holder = new TopOnInterstitialAd(adConfig, callback);
        String adUnitId = adConfig.serverParameters.getString("ad_scene");
        if (TextUtils.isEmpty(adUnitId)) {
            AdLoadError adError = new AdLoadError(-123, "Missing or invalid ad unit.", "topon", null);
            callback.onLoadFailed(adError);
            return;
        }
        Context context = adConfig.context;
        // The interstitial is built from the context and placement, then kept in the holder before
        // its listeners are set.
        ATInterstitial interstitial = new ATInterstitial(context, adUnitId);
        holder.interstitial = interstitial;
        interstitial.setAdListener(new InterstitialAdListenerBridge(holder));

        // Both listeners are attached before load(), so the load result reaches the holder's
        // callback.
        interstitial.setAdRevenueListener(new InterstitialRevenueListener(holder, 0));

        interstitial.load();
    }

    public void loadNativeAd(@NonNull MediationAdConfig adConfig, @NonNull LoadListener callback) {
        Objects.toString(adConfig);
    }

    @Override
    public void loadRewardedAd(@NonNull MediationAdConfig adConfig, @NonNull LoadListener callback) {
        Objects.toString(adConfig);
        TopOnRewardedAd holder = new TopOnRewardedAd(adConfig, callback);

        String adUnitId = adConfig.serverParameters.getString("ad_scene");
        if (TextUtils.isEmpty(adUnitId)) {
            AdLoadError adError = new AdLoadError(-123, "Missing or invalid ad unit.", "topon", null);
            callback.onLoadFailed(adError);
            return;
        }
        Context context = adConfig.context;
        // Same order as the interstitial: store in the holder, attach both listeners, then load.
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, adUnitId);
        holder.rewardVideoAd = rewardVideoAd;
        rewardVideoAd.setAdListener(new RewardedAdListenerBridge(holder, 25));

        rewardVideoAd.setAdRevenueListener(new RewardedRevenueListener(holder));
        rewardVideoAd.load();
    }
}
