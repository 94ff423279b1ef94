/*
 * Wraps an InMobi native ad as a CustomNativeAd. The constructor creates the InMobiNative with a
 * listener, and loadAd starts the request. On success, the listener copies title, description,
 * icon URL, CTA, rating and advertiser name into the base-class fields, then reports to the stored
 * AdLoadCallback. On failure it reports the status code and message instead. After a load, prepare
 * registers the caller's views for tracking, and destroy releases the native object.
 */
package com.brilano.sdk.mediation.adapters.imb;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.media.ads.nativeAd.InMobiNativeViewData;
import com.inmobi.media.ads.nativeAd.MediaView;
import com.brilano.sdk.nativead.api.ATNativePrepareInfo;
import com.brilano.sdk.nativead.unitgroup.api.CustomNativeAd;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ImbNativeAd extends CustomNativeAd {

    private final String TAG = ImbNativeAd.class.getSimpleName();


    boolean autoPlay;

    MediaView mediaView;

    InMobiNative inMobiNative;

    Context appContext;

    /**
     * Pending load result receiver; it is nulled after the first success or failure, so at most
     * one result is delivered per instance.
     */
    AdLoadCallback loadCallback;


    public ImbNativeAd(Context applicationContext, AdLoadCallback loadCallback, String placementId, Map<String, Object> localExtra) {
        // Only the application context is kept, but the activity-or-app context passed in is what
        // InMobiNative receives.
        appContext = applicationContext.getApplicationContext();
        // Constructing the native object does not request an ad; callbacks fire only after loadAd,
        // which is why the callback can be assigned at the end of the constructor.
        inMobiNative = new InMobiNative(applicationContext,
                Long.parseLong(placementId), new NativeAdEventListener() {

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative ad, @NonNull AdMetaInfo info) {
                inMobiNative = ad;
                setTitle(inMobiNative.getAdTitle());
                setDescriptionText(inMobiNative.getAdDescription());
                if (inMobiNative.getAdIcon() != null) {
                    setIconImageUrl(inMobiNative.getAdIcon().getUrl());

                }
                setCallToActionText(inMobiNative.getCtaText());
                setStarRating((double) inMobiNative.getAdRating());
                setAdvertiserName(inMobiNative.getAdvertiserName());
                // Any throwable from isVideo is swallowed, leaving mAdSourceType at its prior
                // value; otherwise video maps to "1" and everything else to "2".
                try {
                    if (inMobiNative.isVideo()) {
                        mAdSourceType = "1";
                    } else {
                        mAdSourceType = "2";
                    }
                } catch (Throwable th) {
                }

                // From here on, the native object's events go to this second listener, which
                // forwards clicks and impressions to the base class.
                inMobiNative.setListener(new com.inmobi.ads.listeners.NativeAdEventListener() {
                    @Override
                    public void onAdClicked(InMobiNative ad) {
                        notifyAdClicked();

                    }

                    @Override
                    public void onAdImpression(@NonNull InMobiNative ad) {
                        super.onAdImpression(ad);
                        notifyAdImpression();
                    }
                });
                // Uses the outer instance's field explicitly because the parameter of the same
                // name is not captured here.
                if (ImbNativeAd.this.loadCallback != null) {
                    ImbNativeAd.this.loadCallback.onSuccess(ImbNativeAd.this, info);
                }
                ImbNativeAd.this.loadCallback = null;
            }

            @Override
            public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus requestStatus) {
                if (ImbNativeAd.this.loadCallback != null) {
                    // The numeric status code is sent as its decimal string, for example a code of
                    // 5 becomes "5".
                    ImbNativeAd.this.loadCallback.onFail(requestStatus.getStatusCode() + "", requestStatus.getMessage());
                }
                ImbNativeAd.this.loadCallback = null;
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative) {

            }

        });
        this.loadCallback = loadCallback;
    }


    @Override
    public void destroy() {
        // References are dropped before destroying; the null check makes repeated destroy calls
        // no-ops.
        mediaView = null;
        appContext = null;
        if (inMobiNative != null) {
            inMobiNative.destroy();
            inMobiNative = null;
        }

    }

    @Override
    public View getAdMediaView(Object... object) {
        // The media view is fetched once and cached; it stays null if called after destroy or
        // before the native object exists.
        if (mediaView == null) {
            if (inMobiNative != null) {
                mediaView = inMobiNative.getMediaView();
            }
        }
        return mediaView;
    }

    public void loadAd(String payload) {
        // Null or empty payload triggers a plain load; otherwise the payload's bytes in the
        // platform default charset are passed to load.
        if (TextUtils.isEmpty(payload)) {
            inMobiNative.load();
        } else {
            inMobiNative.load(payload.getBytes());
        }
    }


    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {

        // A view is registered only if it is non-null and present in the click list. For example,
        // if the list holds only the title and CTA views, just those two are set on the builder.
        List<View> clickList = nativePrepareInfo.getClickViewList();
        if (inMobiNative != null) {
            View iconView = nativePrepareInfo.getIconView();
            View titleView = nativePrepareInfo.getTitleView();
            View descView = nativePrepareInfo.getDescView();
            View ctaView = nativePrepareInfo.getCtaView();
            View advertiserView = nativePrepareInfo.getAdFromView();

            boolean isIconClickEnable = clickList != null && iconView != null && clickList.contains(iconView);
            boolean isTitleClickEnable = clickList != null && titleView != null && clickList.contains(titleView);
            boolean isDescClickEnable = clickList != null && descView != null && clickList.contains(descView);
            boolean isCtaClickEnable = clickList != null && ctaView != null && clickList.contains(ctaView);
            boolean isAdvertiseClickEnable = clickList != null && advertiserView != null && clickList.contains(advertiserView);


            // The root view must be a ViewGroup; any other view type throws ClassCastException
            // here.
            InMobiNativeViewData.Builder viewNativeBuilder = new InMobiNativeViewData.Builder((ViewGroup) view);

            // The icon is registered only when it is an ImageView, even if it is clickable.
            if (isIconClickEnable && (iconView instanceof ImageView)) {
                viewNativeBuilder.setIconView((ImageView) iconView);
            }
            if (isTitleClickEnable) {
                viewNativeBuilder.setTitleView(titleView);
            }
            if (isDescClickEnable) {
                viewNativeBuilder.setDescriptionView(descView);
            }
            if (isCtaClickEnable) {
                viewNativeBuilder.setCTAView(ctaView);
            }
            if (isAdvertiseClickEnable) {
                // The advertiser view has no dedicated builder slot, so it is passed as the single
                // extra view.
                viewNativeBuilder.setExtraViews(Arrays.asList(advertiserView));
            }

            InMobiNativeViewData viewData = viewNativeBuilder.build();
            inMobiNative.registerViewForTracking(viewData);
        }
    }

    public void setIsAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
    }


    public interface AdLoadCallback {
        /**
         * Receives this wrapper with its fields already populated, plus InMobi's load metadata.
         */
        void onSuccess(CustomNativeAd ad, AdMetaInfo info);

        void onFail(String code, String msg);
    }

}
