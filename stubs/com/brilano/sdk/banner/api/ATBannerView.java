package com.brilano.sdk.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATAdRevenueListener;
import com.brilano.sdk.core.api.AdError;

/**
 * Stand-in for the mediation SDK's banner view (the SDK is not served by any registry). A load
 * fills the view with a placeholder banner and reports it on the main thread; the banner reports
 * its show when it is attached to a window and a click when tapped. With the system property
 * "standin.ads.fail" set to "true" a load reports no fill instead.
 */
public class ATBannerView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private ATAdRevenueListener revenueListener;
    private boolean loaded;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        final boolean fail = Boolean.parseBoolean(System.getProperty("standin.ads.fail", "false"));
        mainHandler.post(() -> {
            if (fail || placementId == null || placementId.isEmpty()) {
                if (listener != null) {
                    listener.onBannerFailed(new AdError("4001", "no fill"));
                }
                return;
            }
            final ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            TextView body = new TextView(getContext());
            body.setText("Ad");
            body.setGravity(Gravity.CENTER);
            body.setBackgroundColor(Color.LTGRAY);
            body.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClicked(info);
                }
            });
            addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loaded = true;
            shown = false;
            if (listener != null) {
                listener.onBannerLoaded();
            }
            if (isAttachedToWindow()) {
                reportShow();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            reportShow();
        }
    }

    private void reportShow() {
        if (shown) {
            return;
        }
        shown = true;
        ATAdInfo info = new ATAdInfo(placementId);
        if (listener != null) {
            listener.onBannerShow(info);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(info);
        }
    }
}
