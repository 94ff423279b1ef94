package welsarel

import android.app.NotificationChannel
import android.app.NotificationManager

/** Registers a notification channel with the notification service. */
object ChannelCreator {
    @JvmStatic
    fun create(manager: NotificationManager, channel: NotificationChannel) {
        manager.createNotificationChannel(channel)
    }
}
