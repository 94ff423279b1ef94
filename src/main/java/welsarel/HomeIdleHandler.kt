package welsarel

import android.content.pm.PackageManager
import android.os.Build
import android.os.MessageQueue
import app.garterex.HomeActivity

/**
 * Runs once when the home screen's main thread first goes idle on a start that is neither the
 * first run nor showing the subscription prompt: on Android 13 and later it asks for
 * POST_NOTIFICATIONS if that is not granted (request 100, whose denial HomeActivity answers with
 * a toast).
 */
class HomeIdleHandler(private val activity: HomeActivity) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        if (!activity.isFinishing && !activity.isDestroyed &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            activity.checkSelfPermission(POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            activity.requestPermissions(arrayOf(POST_NOTIFICATIONS), 100)
        }
        // false removes the handler, so this runs once.
        return false
    }

    private companion object {
        const val POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS"
    }
}
