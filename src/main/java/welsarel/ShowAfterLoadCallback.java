package welsarel;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The load that AdManager.showAd starts when nothing is cached: when it succeeds the show is tried
 * again on the activity, if it is still alive; otherwise the caller's show is rejected.
 */
public final class ShowAfterLoadCallback implements AdLoadCallback {
    public final WeakReference<Activity> activityRef;
    public final ShowCallback callback;
    public final String adUnitId;
    public final String scene;
    public final String callbackKey;

    public ShowAfterLoadCallback(WeakReference<Activity> activityRef, ShowCallback callback, String adUnitId, String scene, String callbackKey) {
        this.activityRef = activityRef;
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.scene = scene;
        this.callbackKey = callbackKey;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPending() {
    }

    @Override
    public void onSuccess() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            reject(ShowRejectReason.NO_ACTIVITY);
            return;
        }
        // Only a ready ad is shown from here, so a success without one cannot start another load.
        if (!AdManager.isAdReady(adUnitId)) {
            reject(ShowRejectReason.NO_CACHE);
            return;
        }
        AdManager.INSTANCE.showAd(activity, adUnitId, scene, callback, callbackKey);
    }

    @Override
    public void onFailure(AdError error) {
        ValueWriter.log("adUnitId : " + adUnitId + " load for show failed " + error, "InterstitialAdHelper");
        reject(ShowRejectReason.LOAD_FAILED);
    }

    @Override
    public void onSkipped() {
        reject(ShowRejectReason.NO_CACHE);
    }

    private void reject(ShowRejectReason reason) {
        if (callback != null) {
            callback.onRejected(reason);
        }
    }
}
