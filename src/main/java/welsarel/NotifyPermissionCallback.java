/*
 * Handles two events for the notification settings screen. One is the result of the notification
 * permission request, which is logged to analytics, resets prompt counters on grant and shows the
 * guide on denial. The other is a tap on a list item, which shows the guide while notifications
 * are blocked. If they are not blocked, it asks before turning an enabled item off, or turns a
 * disabled item on through the view model.
 */
package welsarel;

import app.garterex.NotificationSettingsActivity;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelKt;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class NotifyPermissionCallback implements ItemClickListener, ActivityResultCallback<Object> {
    public final NotificationSettingsActivity activity;

    public NotifyPermissionCallback(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        NotificationSettingsActivity activity = this.activity;
        // The result must be a Boolean, or the cast throws.
        boolean grant = ((Boolean) result).booleanValue();
        int i = NotificationSettingsActivity.defaultValue;
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        ImmutablePair stage = new ImmutablePair("stage", "S1");
        Analytics.logEvent("notify_guide_result", ArrayUtils.bundleOf(new ImmutablePair[]{stage, new ImmutablePair("result", grant ? "granted" : "denied")}));
        if (grant) {
            // A grant clears the stored prompt time and count, so later prompting starts over.
            NetworkState.setPromptTime(0L);
            NetworkState.setPromptCount(0L);
        }
        activity.refreshNotificationState();
        if (!grant) {
            // On denial the guide names the first item's app, or gets null when the list is empty.
            DualBean b = (DualBean) CollectionsKt.firstOrNull(activity.items);
            activity.showNotifyGuide(b != null ? b.getShowAppName() : null);
        }
    }

    @Override
    public void bindItem(ItemAdapter adapter, int position) {
        int i = NotificationSettingsActivity.defaultValue;
        NotificationSettingsActivity activity = this.activity;
        // Positions outside the list yield null, so such taps are ignored.
        DualBean b = (DualBean) CollectionsKt.getOrNull(activity.items, position);
        if (b == null) {
            return;
        }
        // Notifications count as blocked when, on API 33 and above, the POST_NOTIFICATIONS
        // permission is not granted, or when the system reports notifications disabled.
        if ((Build.VERSION.SDK_INT >= 33 && PermissionCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0 ? true : !NotificationManagerCompat.from(activity).areNotificationsEnabled())) {
            activity.showNotifyGuide(b.getShowAppName());
            return;
        }
        // Turning an enabled item off needs confirmation, so this path changes nothing until the
        // dialog calls back.
        if (b.isNotifyEnabled()) {
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setConfirmCallback(new SwitchedInvokable(4, activity, b));
            dialog.showDialog(activity, "notify_close_confirm");
            return;
        }
        NotifyViewModel viewModel = (NotifyViewModel) activity.contentBinding.getValue();
        CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        // A disabled item is switched on in a coroutine in the view model's scope on the IO
        // dispatcher.
        CoroutineLauncher.launch(scope, IoDispatcher.instance, new UpdateNotifyBlock(b, true, null), 2);
    }
}
