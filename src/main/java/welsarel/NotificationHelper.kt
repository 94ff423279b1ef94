package welsarel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

/** Opens the system's notification settings of this app; makes the channel for notifications that have none. */
object NotificationHelper {
    /** The channel given to notifications (the keep-alive one, clones' channel-less ones) that name none. */
    const val DEFAULT_CHANNEL_ID = "default_channel"

    /**
     * Creates (or updates) the app's default channel, named after the app, and returns its id; null before
     * Android 8, where notifications have no channel.
     */
    @JvmStatic
    fun createNotificationChannel(context: Context): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return null
        val name = context.packageManager.getApplicationLabel(context.applicationInfo)
        ChannelCreator.create(manager, NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT))
        return DEFAULT_CHANNEL_ID
    }

    @JvmStatic
    fun openNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
