package welsarel

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

/** The system notification service of a context; [notify] posts through it. */
class NotifyManagerCompat(context: Context) {
    val manager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun notify(id: Int, notification: Notification) {
        manager.notify(id, notification)
    }
}
