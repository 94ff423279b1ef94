/*
 * Reports each stage of an exit interstitial ad load to ExitAdManager, recording a state string
 * keyed by the ad id and start time given at construction. Start, success and failure also log an
 * exit_interstitial_ad analytics event, while reset and in-flight only record state.
 */
package welsarel;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ConcurrentHashMap;

public final class ExitAdCallback implements AdLoadListener {
    public final long startTime;
    public final Activity activity;
    public final int adId;
    public final boolean showOnFail;

    public ExitAdCallback(int adId, long startTime, boolean showOnFail, Activity activity) {
        this.adId = adId;
        this.startTime = startTime;
        this.showOnFail = showOnFail;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        ConcurrentHashMap sessionStates = ExitAdManager.sessionStates;
        ExitAdManager.markPreloadState(this.adId, this.startTime, "loading");
        Thread currentThread = Thread.currentThread();
        currentThread.getName();
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        // Logs request=start; the success and failure callbacks reuse the same event name, with
        // request and request_fail keys.
        Analytics.logEvent("exit_interstitial_ad", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("request", "start")}));
    }

    @Override
    public final void onSuccess() {
        ConcurrentHashMap sessionStates = ExitAdManager.sessionStates;
        ExitAdManager.markPreloadState(this.adId, this.startTime, "success");
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        Analytics.logEvent("exit_interstitial_ad", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("request", "success")}));
    }

    @Override
    public final void onReset() {
        ConcurrentHashMap sessionStates = ExitAdManager.sessionStates;
        ExitAdManager.markPreloadState(this.adId, this.startTime, "reset");
    }

    @Override
    public final void onInFlight() {
        ConcurrentHashMap sessionStates = ExitAdManager.sessionStates;
        ExitAdManager.markPreloadState(this.adId, this.startTime, "in_flight");
    }

    @Override
    public final void onFail(BaseAdError errorCode) {
        ConcurrentHashMap sessionStates = ExitAdManager.sessionStates;
        ExitAdManager.markPreloadState(this.adId, this.startTime, "failed");
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        // The failure value is the error formatted by AdErrorKeys, logged under request_fail
        // instead of request.
        Analytics.logEvent("exit_interstitial_ad", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("request_fail", AdErrorKeys.formatErrorKey(errorCode))}));
        // With showOnFail set, a failed load still asks the manager to schedule a show for the
        // same activity, ad id and start time.
        if (this.showOnFail) {
            ExitAdManager.scheduleShow(this.activity, this.adId, this.startTime);
        }
    }
}
