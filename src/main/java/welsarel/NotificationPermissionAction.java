/*
 * Invoked as a callback, it records the chosen app on the home activity, marks a child launch as
 * under way, logs a notification-guide event with stage S1, and requests POST_NOTIFICATIONS
 * through the activity's permission launcher. Both mode branches run identical steps, so the mode
 * value does not change the outcome.
 */
package welsarel;

import app.garterex.SpaceHomeActivity;

import androidx.activity.result.ActivityResultLauncher;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class NotificationPermissionAction implements BannerListener {
    public final int mode;
    public final SpaceHomeActivity guide;
    public final DualBean dualBean;

    public NotificationPermissionAction(SpaceHomeActivity spaceHomeActivity, DualBean dualBean, int i) {
        this.mode = i;
        this.guide = spaceHomeActivity;
        this.dualBean = dualBean;
    }

    @Override // welsarel.BannerListener
    public final Object invoke() {
        DualBean dualBean = this.dualBean;
        SpaceHomeActivity spaceHomeActivity = this.guide;
        switch (this.mode) {
            case 0:
                spaceHomeActivity.selectedApp = dualBean;
                spaceHomeActivity.launchingChild = true;
                ActivityResultLauncher activityResultLauncher = spaceHomeActivity.requestPermissionLauncher;
                // checkInitialized guards the launcher, which is set after construction; if it is
                // still unset, this throws before the event is logged or the request launched,
                // although selectedApp and launchingChild are already assigned.
                KotlinIntrinsics.checkInitialized(activityResultLauncher, "requestPermissionLauncher");
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                Analytics.logEvent("notify_guide_show", ArrayUtils.mapOf(new ImmutablePair[]{new ImmutablePair("stage", "S1")}));
                activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                break;
            default:
                spaceHomeActivity.selectedApp = dualBean;
                spaceHomeActivity.launchingChild = true;
                ActivityResultLauncher activityResultLauncher2 = spaceHomeActivity.requestPermissionLauncher;
                KotlinIntrinsics.checkInitialized(activityResultLauncher2, "requestPermissionLauncher");
                FirebaseAnalytics firebaseAnalytics2 = Analytics.firebaseAnalytics;
                Analytics.logEvent("notify_guide_show", ArrayUtils.mapOf(new ImmutablePair[]{new ImmutablePair("stage", "S1")}));
                activityResultLauncher2.launch("android.permission.POST_NOTIFICATIONS");
                break;
        }
        // EmptyItem.INSTANCE serves as the result value, since the callback has nothing to return.
        return EmptyItem.INSTANCE;
    }
}
