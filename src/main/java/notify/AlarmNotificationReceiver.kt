/*
 * Posts a single custom-layout notification when a "notification_alarm_sub" broadcast arrives, but
 * only if notification permission is held. onReceive builds collapsed and expanded RemoteViews
 * that share one subtitle from formatTime and one tap target, contentIntent, which opens
 * SplashActivity. It then configures a NotificationBuilder, registers the channel through
 * ChannelCreator and posts through NotificationSender. Every post uses the same notification id
 * and channel id.
 */
package notify

import com.mitevex.attribution.R
import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.context.SplashActivity
import welsarel.AppContextProvider
import welsarel.AppLogger
import welsarel.BehaviorFlags
import welsarel.ChannelCreator
import welsarel.NotificationBuilder
import welsarel.NotificationSender
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class AlarmNotificationReceiver : BroadcastReceiver() {
    private val tagPrefix = "ALARM_"
    private val channelId: String = "alarm_sub_notification_channel"
    private val notificationId: Int = 1

    /**
     * Built once per receiver instance from the application context, not the context passed to
     * onReceive. FLAG_CANCEL_CURRENT drops any existing PendingIntent with request code 121, so
     * the new one carries the current extras.
     */
    private val contentIntent: PendingIntent =
        Intent(AppContextProvider.app(), SplashActivity::class.java).apply {
            putExtra("is_notification", true)
        }. let {
            PendingIntent.getActivity(AppContextProvider.app(), 121, it,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
        }

    override fun onReceive(context: Context?, intent: Intent?) {
        AppLogger.log("alarm sub receiver run", tagPrefix)
        // Any other action, or a null intent, is only logged.
        if (intent?.action == "notification_alarm_sub") {
            context?: return
            AppLogger.log("alarm sub receiver action notification_alarm_sub", tagPrefix)
            // Without the grant the receiver logs and returns before building any views or the
            // channel.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                AppLogger.log("please request notification permission", tagPrefix)
                return
            }
            val remoteCollapseView = RemoteViews(context.packageName, R.layout.widget_notification_collapsed_3).apply {
                // formatTime gets the current time here, so diff is about 0 and the subtitle reads
                // "just now" at the moment of posting.
                setTextViewText(R.id.subTitle, formatTime(System.currentTimeMillis()))
                setOnClickPendingIntent(R.id.content, contentIntent)
            }
            val remoteExpendedView = RemoteViews(context.packageName, R.layout.widget_notification_expended_3).apply {
                setTextViewText(R.id.subTitle, formatTime(System.currentTimeMillis()))
                setOnClickPendingIntent(R.id.content, contentIntent)
            }
            val notificationBuilder = NotificationBuilder(context, channelId).apply {
                behavior = BehaviorFlags(
                    5,
                    false
                )
                customContentView = remoteCollapseView
                customBigContentView = remoteExpendedView
                flags = 0
                notification.icon = R.drawable.ic_android_gray_700
            }.prepare()
            val name = context.getString(R.string.alarm_sub_notification_channel_name)
            val description = context.getString(R.string.alarm_sub_notification_channel_description)
            // On Android 8 and later, importance, lights and vibration take effect only when the
            // channel is first created. Later changes to these values do not alter a channel that
            // already exists.
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(channelId, name, importance).apply {
                this.description = description
                this.enableLights(true);
                this.lightColor = Color.RED;
                this.enableVibration(true);
            }
            NotificationSender(context).also {
                // The channel is registered under the same channelId before build and notify, so
                // the channel exists when the notification is posted.
                ChannelCreator.create(it.manager, mChannel)
                val notification = notificationBuilder.build()
                it.notify(notificationId, notification)
            }
            AppLogger.log("alarm notify ", tagPrefix)
        }
    }

    companion object {
        /**
         * Picks a bucket from the elapsed milliseconds. For example, diff 150000 gives toMinutes
         * 2, so "2 minutes ago". A timestamp in the future has a negative diff and also gives
         * "just now".
         */
        fun formatTime(timestamp: Long): String {
            val currentTime = System.currentTimeMillis()
            val diff = currentTime - timestamp

            return when {
                diff < 60000 -> "just now"
                diff < 3600000 -> "${TimeUnit.MILLISECONDS.toMinutes(diff)} minutes ago"
                // "today" means less than 24 hours elapsed, not the same calendar day. A time 23
                // hours back from the previous evening still shows "today HH:mm".
                diff < 86400000 -> "today ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                    Date(timestamp)
                )}"
                diff < 172800000 -> "yesterday ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                    Date(timestamp)
                )}"
                else -> SimpleDateFormat("MM:dd", Locale.getDefault()).format(Date(timestamp))
            }
        }
    }
}
