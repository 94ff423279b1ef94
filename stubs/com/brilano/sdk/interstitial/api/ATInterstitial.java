package com.brilano.sdk.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATAdRevenueListener;
import com.brilano.sdk.core.api.AdError;

/**
 * Stand-in for the mediation SDK's interstitial (the SDK is not served by any registry). A load
 * readies a placeholder ad; show puts it up as a full-screen dialog whose body counts as the ad
 * (a tap reports a click) and whose button closes it. Events reach the listener on the main
 * thread, as the SDK delivers them: loaded or load failed, then shown, clicked and closed.
 *
 * Setting the system property "standin.ads.fail" to "true" makes every load fail with no fill,
 * for the path where no ad is available.
 */
public class ATInterstitial {
    public static final String FAIL_PROPERTY = "standin.ads.fail";

    private final Context context;
    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;
    private ATAdRevenueListener revenueListener;
    private volatile boolean ready;
    private volatile boolean loading;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /** A load while one runs or while an ad is ready does nothing, as in the SDK. */
    public void load() {
        if (loading || ready) {
            return;
        }
        loading = true;
        final boolean fail = Boolean.parseBoolean(System.getProperty(FAIL_PROPERTY, "false"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ATInterstitialListener l = listener;
                if (fail) {
                    if (l != null) {
                        l.onInterstitialAdLoadFail(new AdError("4001", "no fill"));
                    }
                    return;
                }
                ready = true;
                if (l != null) {
                    l.onInterstitialAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** An ad shows once; a show without a ready ad or a live activity reports a show error. */
    public void show(final Activity activity) {
        final ATInterstitialListener l = listener;
        if (!ready || activity == null || activity.isFinishing()) {
            if (l != null) {
                l.onInterstitialAdVideoError(new AdError("4002", "ad not ready"));
            }
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.DKGRAY);
        TextView body = new TextView(activity);
        body.setText("Ad");
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> {
            if (l != null) {
                l.onInterstitialAdClicked(info);
            }
        });
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("X");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> {
            if (l != null) {
                l.onInterstitialAdClose(info);
            }
        });
        dialog.show();
        if (l != null) {
            l.onInterstitialAdShow(info);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(info);
        }
    }
}
