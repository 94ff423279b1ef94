package com.brilano.sdk.splashad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brilano.sdk.core.api.ATAdRevenueListener;
import com.brilano.sdk.core.api.AdError;

/**
 * Stand-in for the mediation SDK's splash ad (the SDK is not served by any registry). A load
 * readies a placeholder ad and reports it on the main thread; with the system property
 * "standin.ads.fail" set to "true" it reports no fill instead.
 */
public class ATSplashAd {
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private final int fetchAdTimeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATAdRevenueListener revenueListener;
    private volatile boolean ready;
    private volatile boolean loading;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        if (loading || ready) {
            return;
        }
        loading = true;
        final boolean fail = Boolean.parseBoolean(System.getProperty("standin.ads.fail", "false"));
        mainHandler.post(() -> {
            loading = false;
            if (fail) {
                if (listener != null) {
                    listener.onNoAdError(new AdError("4001", "no fill"));
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }
}
