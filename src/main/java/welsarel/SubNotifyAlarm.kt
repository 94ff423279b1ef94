package welsarel

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * The repeating subscription reminder: the alarm service and the broadcast the alarm fires, which
 * notify.AlarmNotificationReceiver turns into the reminder notification.
 */
object SubNotifyAlarm {
    private const val ACTION = "notification_alarm_sub"
    private const val RECEIVER = "notify.AlarmNotificationReceiver"
    private const val REQUEST_CODE = 120

    @JvmField
    val alarmManager: Lazy<AlarmManager> = lazy {
        AppContextProvider.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /** The same intent each time, so setting the alarm again replaces the earlier one. */
    @JvmStatic
    val pendingIntent: PendingIntent
        get() {
            val context = AppContextProvider.getContext()
            val intent = Intent(ACTION).setClassName(context, RECEIVER)
            return PendingIntent.getBroadcast(
                context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
}
