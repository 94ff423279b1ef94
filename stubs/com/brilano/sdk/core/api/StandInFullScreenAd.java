package com.brilano.sdk.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in (the mediation SDK is not served by any registry): the plain base of the interstitial
 * and rewarded video stand-ins. A load readies a placeholder ad; show puts it up as a full-screen
 * dialog whose body counts as the ad (a tap reports a click) and whose button closes it. Events
 * reach the listener on the main thread, as the SDK delivers them, through the hooks that each
 * kind maps to its own listener: loaded or load failed, then shown, clicked and closed.
 *
 * Setting the system property "standin.ads.fail" to "true" makes every load fail with no fill,
 * for the path where no ad is available.
 */
public abstract class StandInFullScreenAd<L> {
    public static final String FAIL_PROPERTY = "standin.ads.fail";

    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private L listener;
    private ATAdRevenueListener revenueListener;
    private volatile boolean ready;
    private volatile boolean loading;

    protected StandInFullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void reportLoaded(L listener);

    protected abstract void reportLoadFailed(L listener, AdError error);

    protected abstract void reportShowFailed(L listener, AdError error, ATAdInfo info);

    protected abstract void reportShown(L listener, ATAdInfo info);

    protected abstract void reportClicked(L listener, ATAdInfo info);

    protected abstract void reportClosed(L listener, ATAdInfo info);

    public void setAdListener(L listener) {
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
        mainHandler.post(() -> {
            loading = false;
            L l = listener;
            if (fail) {
                if (l != null) {
                    reportLoadFailed(l, new AdError("4001", "no fill"));
                }
                return;
            }
            ready = true;
            if (l != null) {
                reportLoaded(l);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** An ad shows once; a show without a ready ad or a live activity reports a show error. */
    public void show(Activity activity) {
        final L l = listener;
        final ATAdInfo info = new ATAdInfo(placementId);
        if (!ready || activity == null || activity.isFinishing()) {
            if (l != null) {
                reportShowFailed(l, new AdError("4002", "ad not ready"), info);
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
                reportClicked(l, info);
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
                reportClosed(l, info);
            }
        });
        dialog.show();
        if (l != null) {
            reportShown(l, info);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(info);
        }
    }
}
