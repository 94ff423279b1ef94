/*
 * Wraps one placement's media-video ads: it starts loads, hands out ready ads and relays their
 * events to the developer. The constructor creates an AdLoadManager only for a non-empty placement
 * id, and every public method checks for it before delegating. A load passes the manager
 * adLoadListener, a fresh AdSourceEventListener that hands the player, config and IMA listener to
 * each CustomMediaVideoAdapter, and adMultipleLoadedListener. getMediaVideoAd wraps a cached item
 * in a MediaVideoAd wired to mInnerListener and mInnerRevenueListener. All of these post developer
 * callbacks to the main thread and read the developer listener when the post runs.
 */
package com.brilano.sdk.mediavideo.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATAdMultipleLoadedListener;
import com.brilano.sdk.core.api.ATAdRequest;
import com.brilano.sdk.core.api.ATAdRevenueListener;
import com.brilano.sdk.core.api.ATAdSourceStatusListener;
import com.brilano.sdk.core.api.ATAdStatusInfo;
import com.brilano.sdk.core.api.ATRequestingInfo;
import com.brilano.sdk.core.api.ATShowConfig;
import com.brilano.sdk.core.api.AdError;
import com.brilano.sdk.core.api.ErrorCode;
import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;
import com.brilano.sdk.core.basead.adx.api.ATAdxBidFloorInfo;
import com.brilano.sdk.core.common.base.AdLoadListener;
import com.brilano.sdk.core.common.base.AdSourceEventListener;
import com.brilano.sdk.core.common.base.Const;
import com.brilano.sdk.core.common.base.SdkContext;
import com.brilano.sdk.core.common.entity.AdCacheItem;
import com.brilano.sdk.core.common.entity.AdTrackingInfo;
import com.brilano.sdk.core.common.report.UrlReporter;
import com.brilano.sdk.mediavideo.api.videoadplayer.ATVideoAdPlayer;
import com.brilano.sdk.mediavideo.tracking.AdLoadManager;
import com.brilano.sdk.mediavideo.unitgroup.api.CustomMediaVideoAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ATMediaVideo {

    private final String TAG = ATMediaVideo.class.getSimpleName();

    Context mContext;
    /**
     * Held weakly so this wrapper does not keep the Activity alive; getContext falls back to
     * mContext once it is cleared.
     */
    WeakReference<Activity> mActivityRef;
    /**
     * Stays null when the placement id is empty, which turns most public calls into no-ops or
     * null/false results.
     */
    AdLoadManager mAdLoadManager;
    String mPlacementId;
    ATVideoAdPlayer mATVideoAdPlayer;
    ATMediaVideoConfig mMediaVideoConfig;
    ATMediaVideoEventListener mListener;
    OnIMAEventListener mOnIMAEventListener;
    /**
     * Null until setTKExtra runs; passed to loads, show-cache lookups and status checks.
     */
    Map<String, Object> mTKExtraMap;
    ATAdSourceStatusListener mDeveloperStatusListener;
    ATAdRevenueListener mRevenueListener;
    ATAdMultipleLoadedListener mMultipleLoadedListener;

    public ATMediaVideo(Context context, String placementId, ATVideoAdPlayer mediaVideoAdPlayer) {
        this(context, placementId, mediaVideoAdPlayer, null);
    }

    public ATMediaVideo(Context context, String placementId, ATVideoAdPlayer mediaVideoAdPlayer, ATMediaVideoConfig mediaVideoConfig) {
        // Only the application context is kept strongly; an Activity passed in is also remembered,
        // but weakly.
        mContext = context.getApplicationContext();
        if (context instanceof Activity) {
            mActivityRef = new WeakReference<>((Activity) context);
        }
        mPlacementId = placementId;
        mATVideoAdPlayer = mediaVideoAdPlayer;
        mMediaVideoConfig = mediaVideoConfig;
        if (!TextUtils.isEmpty(placementId)) {
            // Built with the original context argument, which may be the Activity, not the
            // application context.
            mAdLoadManager = new AdLoadManager(context, mPlacementId, mMediaVideoConfig);
        }
    }

    /**
     * Reports the load start first, so an attempt with an empty placement is still reported with a
     * null manager placement id. Without a manager, the failure is delivered directly on the
     * calling thread, not posted to the main thread like manager results.
     */
    private void loadAd(int loadType, ATAdRequest adRequest) {
        UrlReporter.reportLoad(mPlacementId,
                      ((Const.LogKey) null).adFormat,
                      ((Const.LogKey) null).apiLoad,
                      ((Const.LogKey) null).loadStart,
                      "",
                      mAdLoadManager != null ? mAdLoadManager.getPlacementId() : null);
                      
        if (mAdLoadManager != null) {
            // A new ad source listener is built for each load, so it captures the status listener
            // set at this moment.
            mAdLoadManager.startLoadAd(getContext(), adLoadListener, loadType,
                            generateAdSourceExEventListener(), 
                            adMultipleLoadedListener, mTKExtraMap, adRequest);
        } else if (mListener != null) {
            mListener.onMediaVideoAdLoadFailed(ErrorCode.getErrorCode("9999", "", "placementId maybe is null"));
        }
    }

    /**
     * The developer listener is read inside run, so a revenue listener set after an ad was handed
     * out still receives that ad's revenue.
     */
    ATAdRevenueListener mInnerRevenueListener = new ATAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(final ATAdInfo adInfo) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mRevenueListener != null) {
                        mRevenueListener.onAdRevenuePaid(adInfo);
                    }
                }
            });
        }
    };

    /**
     * Forwards multi-load notices from the manager to the developer on the main thread; null
     * developer listener means they are dropped.
     */
    public ATAdMultipleLoadedListener adMultipleLoadedListener = new ATAdMultipleLoadedListener() {
        @Override
        public void onAdMultipleLoaded(final ATRequestingInfo requestingInfo){
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mMultipleLoadedListener != null) {
                        mMultipleLoadedListener.onAdMultipleLoaded(requestingInfo);
                    }
                }
            });
        }
    };

    /**
     * Given to every MediaVideoAd from getMediaVideoAd; each playback event is posted to the main
     * thread and forwarded only if mListener is set when the post runs.
     */
    ATMediaVideoEventListener mInnerListener = new ATMediaVideoEventListener() {
        @Override
        public void onMediaVideoAdLoaded() {
        }

        @Override
        public void onMediaVideoAdLoadFailed(AdError adError) {
        }

        @Override
        public void onMediaVideoAdStart(final ATAdInfo adInfo) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdStart(adInfo);
                    }
                }
            });
            // Start the next load once an ad begins, if the placement asks for it
            if (mAdLoadManager != null && mAdLoadManager.needAutoLoadAfterShow(null)) {
                // Load type 6 is passed here, while the public loadAd overloads pass 0; no request
                // object is given.
                loadAd(6, null);
            }
        }

        @Override
        public void onMediaVideoAdEnd(final ATAdInfo adInfo) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdEnd(adInfo);
                    }
                }
            });
        }

        @Override
        public void onMediaVideoAdSkiped(final ATAdInfo adInfo) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdSkiped(adInfo);
                    }
                }
            });
        }

        @Override
        public void onMediaVideoAdTapped(final ATAdInfo adInfo) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdTapped(adInfo);
                    }
                }
            });
        }

        @Override
        public void onMediaVideoAdClick(final ATAdInfo adInfo) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdClick(adInfo);
                    }
                }
            });
        }

        @Override
        public void onMediaVideoAdResume(final ATAdInfo adInfo) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdResume(adInfo);
                    }
                }
            });
        }

        @Override
        public void onMediaVideoAdPause(final ATAdInfo adInfo) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdPause(adInfo);
                    }
                }
            });
        }

        @Override
        public void onMediaVideoAdProgress(final float progress, final double totalTime) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdProgress(progress, totalTime);
                    }
                }
            });
        }

        @Override
        public void onMediaVideoAdPlayError(final AdError adError, final ATAdInfo adInfo) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdPlayError(adError, adInfo);
                    }
                }
            });
        }
    };

    /**
     * Receives load results from AdLoadManager and posts them to the main thread as
     * onMediaVideoAdLoaded or onMediaVideoAdLoadFailed.
     */
    AdLoadListener adLoadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded() {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onAdLoadFail(final AdError adError) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdLoadFailed(adError);
                    }
                }
            });
        }
    };

    /**
     * Prefers the live Activity, since some callers need it; once it is collected or was never
     * given, the application context is returned.
     */
    private Context getContext() {
        if (mActivityRef != null) {
            Context context = mActivityRef.get();
            if (context != null) {
                return context;
            }
        }
        return mContext;
    }

    /**
     * Called once per load; the returned listener prepares each adapter before it loads.
     */
    private AdSourceEventListener generateAdSourceExEventListener() {
        AdSourceEventListener adSourceExEventListener = new AdSourceEventListener() {
            @Override
            public void onPrepareAdapterLoad(ATBaseAdAdapter baseAdAdapter) {
                // Adapters of other types pass through without the player, config or IMA listener.
                if (baseAdAdapter instanceof CustomMediaVideoAdapter) {
                    CustomMediaVideoAdapter customMediaVideoAdapter = (CustomMediaVideoAdapter) baseAdAdapter;
                    // Uses the player, config and IMA listener current at prepare time, so setters
                    // called before a load take effect for that load.
                    customMediaVideoAdapter.prepareAdapterLoad(mATVideoAdPlayer, mMediaVideoConfig, mOnIMAEventListener);

                    AdTrackingInfo adTrackingInfo = customMediaVideoAdapter.getTrackingInfo();
                    if (mMediaVideoConfig != null) {
                        // Config keys overwrite same-named keys: an existing {"video_mute": false}
                        // merged with a temp map holding video_mute true ends with true. With no
                        // existing map, the config map itself is used; with neither, null is set
                        // back.
                        Map<String, Object> localExtra = adTrackingInfo.getLocalExtra();
                        if (localExtra != null) {
                            if (mMediaVideoConfig.getTempLocalExtraMap() != null) {
                                localExtra.putAll(mMediaVideoConfig.getTempLocalExtraMap());
                            }
                        } else {
                            if (mMediaVideoConfig.getTempLocalExtraMap() != null) {
                                localExtra = mMediaVideoConfig.getTempLocalExtraMap();
                            }
                        }
                        adTrackingInfo.setLocalExtra(localExtra);
                        // Replaces the tracking info's tag params with the config's map.
                        adTrackingInfo.setUrlTagParams(mMediaVideoConfig.getUrlTagParams());
                    }
                }
            }
        };
        // Attached only when set before the load started.
        if (mDeveloperStatusListener != null) {
            adSourceExEventListener.setAdSourceStatusListener(mDeveloperStatusListener);
        }
        return adSourceExEventListener;
    }

    public MediaVideoAd getMediaVideoAd() {
        return getMediaVideoAd(null);
    }

    /**
     * Returns null when there is no manager, no cached item, or the item lacks tracking info or a
     * request id.
     */
    public MediaVideoAd getMediaVideoAd(ATShowConfig showConfig) {
        if (mAdLoadManager != null) {
            AdCacheItem adCacheItem = mAdLoadManager.getShowAdCache(showConfig, mTKExtraMap);
            if (adCacheItem != null) {
                AdTrackingInfo trackingInfo = adCacheItem.getTrackingInfo();
                if (trackingInfo != null && trackingInfo.getRequestId() != null) {
                    // The ad gets the player current at this call; a later setATVideoAdPlayer
                    // affects only later ads and later adapter prepares.
                    MediaVideoAd mediaVideoAd = new MediaVideoAd(getContext(), mPlacementId, adCacheItem,
                            mATVideoAdPlayer, trackingInfo.getRequestId());
                    mediaVideoAd.setMediaVideoEventListener(mInnerListener, mInnerRevenueListener);
                    return mediaVideoAd;
                }
            }
        }
        return null;
    }

    /**
     * Applies to adapters prepared and ads fetched after this call.
     */
    public void setATVideoAdPlayer(ATVideoAdPlayer ATVideoAdPlayer) {
        mATVideoAdPlayer = ATVideoAdPlayer;
    }

    public void setAdListener(ATMediaVideoEventListener adListener) {
        mListener = adListener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        mDeveloperStatusListener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        mRevenueListener = listener;
    }

    public void setAdMultipleLoadedListener(ATAdMultipleLoadedListener listener) {
        mMultipleLoadedListener = listener;
    }

    /**
     * With an empty placement id this only logs; otherwise the map goes to the manager, which
     * exists in exactly that case.
     */
    public void setLocalExtra(Map<String, Object> exMap) {
        String placementId = mPlacementId;
        if (TextUtils.isEmpty(placementId)) {
            Log.e(TAG, "You must set unit Id first.");
            return;
        }
        if (mAdLoadManager != null) {
            mAdLoadManager.setLocalExtra(exMap);
        }
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null map or an entry with a null makes
     * putAll throw after the old entries are cleared.
     */
    public void setTKExtra(Map<String, Object> exMap) {
        if (mTKExtraMap == null) {
            mTKExtraMap = new ConcurrentHashMap<>();
        }
        mTKExtraMap.clear();
        mTKExtraMap.putAll(exMap);
    }

    public void setIMAEventListener(OnIMAEventListener onIMAEventListener) {
        mOnIMAEventListener = onIMAEventListener;
    }

    public void loadAd() {
        loadAd((ATAdRequest) null);
    }

    public void loadAd(ATAdRequest adRequest) {
        loadAd(0, adRequest);
    }

    /**
     * A null bid floor sends a null request, the same as loadAd().
     */
    @Deprecated
    public void loadAd(ATAdxBidFloorInfo adxBidFloor) {
        ATAdRequest atAdRequest = null;
        if (adxBidFloor != null) {
            atAdRequest = new ATAdRequest.Builder().setATAdxBidFloorInfo(adxBidFloor).build();
        }
        loadAd(0, atAdRequest);
    }

    public void sendEvent(Map<String, Object> extraMap) {
        if (mAdLoadManager != null) {
            mAdLoadManager.sendEvent(extraMap);
        }
    }

    /**
     * Returns whether an ad is ready to be shown.
     */
    public boolean isAdReady() {
        // Returns false without reporting when the SDK is not initialized; with an empty placement
        // it reports and returns false.
        ATAdStatusInfo atAdStatusInfo = getAdStatus();
        if (atAdStatusInfo == null) return false;

        boolean isReady = atAdStatusInfo.isReady();

        UrlReporter.reportApiCall(
                mPlacementId,
                ((Const.LogKey) null).adFormat,
                ((Const.LogKey) null).apiIsAdReady,
                String.valueOf(isReady),
                "");
        return isReady;
    }

    /**
     * Null means the SDK is not initialized; an empty placement gives a not-ready status that is
     * still reported.
     */
    public ATAdStatusInfo checkAdStatus() {
        ATAdStatusInfo atAdStatusInfo = getAdStatus();
        if (atAdStatusInfo == null) return null;

        UrlReporter.reportApiCall(
                mPlacementId,
                ((Const.LogKey) null).adFormat,
                ((Const.LogKey) null).apiCheckAdStatus,
                atAdStatusInfo.toString(),
                "");

        return atAdStatusInfo;
    }

    /**
     * Requires an SDK context, app id and app key; otherwise null. A missing manager gives a
     * status with both flags false and no ad info.
     */
    private ATAdStatusInfo getAdStatus() {
        if (SdkContext.getInstance().getContext() == null || TextUtils.isEmpty(SdkContext.getInstance().getAppId())
                || TextUtils.isEmpty(SdkContext.getInstance().getAppKey())) {
            Log.e(TAG, "SDK init error!");
            return null;
        }
        if (mAdLoadManager == null) {
            Log.e(TAG, "PlacementId is empty!");
            return new ATAdStatusInfo(false, false, null);
        }
        // Uses the application context, not getContext.
        return mAdLoadManager.checkAdStatus(mContext, mTKExtraMap);
    }

    public void clearCache(int networkFirmId) {
        if (mAdLoadManager != null) {
            mAdLoadManager.clearCache(networkFirmId);
        }
    }

    public void clearCache(List<ATAdInfo> adInfos) {
        if (mAdLoadManager != null) {
            mAdLoadManager.clearCache(adInfos);
        }
    }

    public void destroyAd() {
        if (mAdLoadManager != null) {
            mAdLoadManager.destroyAd();
        }
    }

    public void entryAdScenario(String scenarioID) {
        if (mAdLoadManager != null) {
            // Passes the manager's placement id and the fixed string "50", with no local map.
            SdkContext.getInstance().entryAdScenario(mAdLoadManager.getPlacementId(), scenarioID, "50", null);
        }
    }

    public void entryAdScenario(String scenarioID, Map<String, Object> localMap) {
        if (mAdLoadManager != null) {
            SdkContext.getInstance().entryAdScenario(mAdLoadManager.getPlacementId(), scenarioID, "50", localMap);
        }
    }

    public boolean isMultiton() {
        if (mAdLoadManager != null) {
            return mAdLoadManager.isMultiton();
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when there is no manager.
     */
    public List<ATAdInfo> checkValidAdCaches() {
        if (mAdLoadManager != null) {
            return mAdLoadManager.checkValidAdCaches(getContext());
        }
        return null;
    }
}
