package welsarel

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Listens, while a screen lives, for the user blocking or unblocking the app's notifications in
 * the system settings, and keeps [NotifyAccessState] current: a change from usable to blocked is
 * reported once as a lost access, as the home screen does when it resumes. The screen
 * unregisters [receiver] and clears it when it is destroyed.
 */
class NotificationReceiverHelper(val context: Context) {
    var receiver: BroadcastReceiver? = null

    fun register() {
        if (receiver != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action != NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED) return
                val blocked = intent.getBooleanExtra(NotificationManager.EXTRA_BLOCKED_STATE, false)
                AppLogger.log("notification block state changed, blocked=$blocked", "NOTIFY")
                val lost = NotifyAccessState.granted == true && blocked
                NotifyAccessState.granted = !blocked
                if (lost) {
                    Analytics.track("notify_access_lost", BundleUtils.of(KeyValue("reason", "system_revoke")))
                }
            }
        }
        context.registerReceiver(newReceiver, IntentFilter(NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED))
        receiver = newReceiver
    }
}
