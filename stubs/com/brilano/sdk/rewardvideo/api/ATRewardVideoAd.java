package com.brilano.sdk.rewardvideo.api;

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
 * Stand-in for the mediation SDK's rewarded video (the SDK is not served by any registry). A load
 * readies a placeholder ad; show puts it up as a full-screen dialog whose body counts as the ad (a
 * tap reports a click) and whose button ends it: the video counts as watched, so the reward is
 * reported before the close. Events reach the listener on the main thread. With the system
 * property "standin.ads.fail" set to "true" every load fails with no fill.
 */
public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private ATAdRevenueListener revenueListener;
    private volatile boolean ready;
    private volatile boolean loading;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void load() {
        if (loading || ready) {
            return;
        }
        loading = true;
        final boolean fail = Boolean.parseBoolean(System.getProperty("standin.ads.fail", "false"));
        mainHandler.post(() -> {
            loading = false;
            ATRewardVideoListener l = listener;
            if (fail) {
                if (l != null) {
                    l.onRewardedVideoAdFailed(new AdError("4001", "no fill"));
                }
                return;
            }
            ready = true;
            if (l != null) {
                l.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        final ATRewardVideoListener l = listener;
        final ATAdInfo info = new ATAdInfo(placementId);
        if (!ready || activity == null || activity.isFinishing()) {
            if (l != null) {
                l.onRewardedVideoAdPlayFailed(new AdError("4002", "ad not ready"), info);
            }
            return;
        }
        ready = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.DKGRAY);
        TextView body = new TextView(activity);
        body.setText("Ad");
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> {
            if (l != null) {
                l.onRewardedVideoAdPlayClicked(info);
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
                l.onRewardedVideoAdPlayEnd(info);
                l.onReward(info);
                l.onRewardedVideoAdClosed(info);
            }
        });
        dialog.show();
        if (l != null) {
            l.onRewardedVideoAdPlayStart(info);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(info);
        }
    }
}
