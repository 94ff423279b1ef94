package welsarel

import android.app.NotificationManager
import android.content.Context

/** The system notification service of a context. */
class NotifyManagerCompat(context: Context) {
    val manager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
