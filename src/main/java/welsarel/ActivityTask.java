/*
 * Packs several steps of one LaunchActivity into a single Runnable, with the step picked by the
 * taskId fixed at construction. Each case reads or changes shared state on that activity: its
 * handler, its pending runnables, its retry counter and its GMS-check flag. The steps arm an ad
 * timeout and show the launch ad, react to a timeout, poll before launching, or end a check or the
 * whole screen.
 */
package welsarel;

import app.garterex.LaunchActivity;

import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ActivityTask implements Runnable {
    public final int taskId;
    public final LaunchActivity activity;

    public ActivityTask(LaunchActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any taskId outside 0 to 4 only checks that activity is not null and does nothing else.
        switch (taskId) {
            case 0:
                LaunchActivity launchActivity = activity;
                int i = LaunchActivity.defaultValue;
                launchActivity.cancelPendingRetry();
                // The delayed retryRunnable is posted before showAd. So it is already scheduled
                // after adLoadTimeoutMs, whatever showAd later does with adCallback.
                launchActivity.handler.postDelayed(launchActivity.retryRunnable, launchActivity.adLoadTimeoutMs);
                // The ad request is keyed by the activity's identity hash passed through
                // FormatUtil.format with the "launch-bridge-cold:" prefix. Two activity instances
                // therefore give different keys.
                AdManager.INSTANCE.showAd(launchActivity, AdUnits.launchBridge, "dual", launchActivity.adCallback, FormatUtil.format(System.identityHashCode(launchActivity), "launch-bridge-cold:"));
                break;
            case 1:
                LaunchActivity launchActivity2 = activity;
                AppLogger.log("runnableTimeOut()", launchActivity2.tag);
                // The timeout is not handled here. It is wrapped as TimeoutAction step 3 and left
                // to runWhenActive on the same activity.
                launchActivity2.runWhenActive(new TimeoutAction(launchActivity2, 3));
                break;
            case 2:
                LaunchActivity launchActivity3 = activity;
                // Does nothing once the activity is inactive, finishing or destroyed, so no launch
                // and no re-post happen after the screen goes away.
                if (launchActivity3.active && !launchActivity3.isFinishing() && !launchActivity3.isDestroyed()) {
                    boolean isAvailable = NetworkState.isAvailable();
                    if (isAvailable) {
                        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                        Analytics.logEvent("ad_prepare_show", BundleUtils.bundleOf(new ImmutablePair[]{new ImmutablePair("id", AdUnits.launchBridge)}));
                        // While the network is available this logs an event and re-posts
                        // launchRunnable every checkIntervalMs. Only a missing network reaches
                        // launchApp on this path.
                        launchActivity3.handler.postDelayed(launchActivity3.launchRunnable, launchActivity3.checkIntervalMs);
                    } else {
                        launchActivity3.launchApp();
                    }
                }
                break;
            case 3:
                LaunchActivity launchActivity4 = activity;
                // Clears the pending flag before launchApp, so that code already sees the check as
                // finished.
                launchActivity4.gmsCheckPending.set(false);
                launchActivity4.launchApp();
                break;
            case 4:
                LaunchActivity launchActivity5 = activity;
                launchActivity5.retryCount = 0;
                // A length value of 0 is Toast.LENGTH_SHORT. The app context is used, so the toast
                // does not depend on the activity that finishes on the next line.
                Toast.makeText(AppContextProvider.getContext(), AppContextProvider.getContext().getString(2131821223), 0).show();
                launchActivity5.finish();
                break;
            default:
                KotlinIntrinsics.checkNotNull(activity);
                break;
        }
    }
}
