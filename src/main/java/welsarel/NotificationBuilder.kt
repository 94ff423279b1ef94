package welsarel

import android.app.Notification
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

/**
 * A notification for [channelId] put together field by field: the caller sets the alert
 * [behavior], the custom views, extra Notification.FLAG_* [flags] and, on [notification], the small
 * icon; [prepare] hands them to a compat builder whose build() gives the notification.
 */
class NotificationBuilder(private val context: Context, private val channelId: String) {
    var behavior: BehaviorFlags? = null
    var customContentView: RemoteViews? = null
    var customBigContentView: RemoteViews? = null
    var flags: Int = 0
    val notification = Notification()

    fun prepare(): NotificationCompat.Builder {
        val extraFlags = flags
        val builder = object : NotificationCompat.Builder(context, channelId) {
            override fun build(): Notification = super.build().also { it.flags = it.flags or extraFlags }
        }
        builder.setSmallIcon(notification.icon)
            .setCustomContentView(customContentView)
            .setCustomBigContentView(customBigContentView)
        behavior?.let { builder.setDefaults(it.defaults).setOnlyAlertOnce(it.onlyAlertOnce) }
        return builder
    }
}
