package welsarel;

import app.garterex.NotificationSettingsActivity;

import android.os.Build;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Handles both the notification permission result and taps on rows in the activity's list.
 */
public final class NotifyPermissionCallback implements ItemClickListener, PermissionResultCallback {
    public final NotificationSettingsActivity activity;

    public NotifyPermissionCallback(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(Object result) {
        NotificationSettingsActivity activity = this.activity;
        boolean grant = ((Boolean) result).booleanValue();
        int i = NotificationSettingsActivity.defaultValue;
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        Pair2 stage = new Pair2("stage", "S1");
        // The result is logged under stage S1 before any state changes.
        Analytics.logEvent("notify_guide_result", BundleHelper.bundleOf(new Pair2[]{stage, new Pair2("result", grant ? "granted" : "denied")}));
        // Granting resets the stored prompt time and count to zero.
        if (grant) {
            NetworkState.setPromptTime(0L);
            NetworkState.setPromptCount(0L);
        }
        activity.refreshNotificationState();
        // On denial the guide reappears for the first item, or with a null name when the list is
        // empty.
        if (!grant) {
            DualBean b = (DualBean) Collections2.firstOrNull(activity.items);
            activity.showNotifyGuide(b != null ? b.getShowAppName() : null);
        }
    }

    @Override
    public void bindItem(ItemAdapter adapter, int position) {
        int i = NotificationSettingsActivity.defaultValue;
        NotificationSettingsActivity activity = this.activity;
        // An out-of-range position gives null, so the tap is ignored.
        DualBean b = (DualBean) Collections2.getOrNull(position, activity.items);
        if (b == null) {
            return;
        }
        // The guide is shown if POST_NOTIFICATIONS is missing on API 33 and above, or if
        // notifications are off system-wide.
        if ((Build.VERSION.SDK_INT >= 33 && PermissionCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0 ? true : !NotificationApi.areNotificationsEnabled(new NotificationManagerHelper(activity).notificationManager))) {
            activity.showNotifyGuide(b.getShowAppName());
            return;
        }
        // Turning a switch off needs confirmation. Turning it on updates directly on the IO
        // scheduler.
        if (b.isNotifyEnabled()) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.onConfirm = new SwitchedInvokable(4, activity, b);
            dialog.show(activity, "notify_close_confirm");
            return;
        }
        NotifyViewModel viewModel = (NotifyViewModel) activity.contentBinding.getValue();
        CoroutineScope scope = BuildConfig.viewModelScope(viewModel);
        SchedulerDispatcher defaultScheduler = DispatcherRegistry.defaultScheduler;
        BuildersKt.launch(scope, IoScheduler.instance, new UpdateNotifyBlock(b, true, null), 2);
    }
}
