/*
 * An unbound service that promotes itself to the foreground with an ongoing notification on each
 * start command; tapping the notification opens SplashActivity. On success it returns
 * START_STICKY, so the system may recreate it after killing it. Any failure is logged, the service
 * stops itself and it returns START_NOT_STICKY.
 */
package service

import com.mitevex.attribution.R
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import app.context.SplashActivity
import welsarel.AppLogger
import welsarel.Checks

class ForegroundService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            val notification = Checks.createNotification(this)
            notification.`when` = System.currentTimeMillis();
            notification.icon = R.drawable.ic_android_black;
            // Overwrites whatever flags createNotification set, so the notification stays ongoing
            // and cannot be cleared by the user.
            notification.flags = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR;
            val notificationIntent = Intent(this, SplashActivity::class.java);
            val pendingIntent = PendingIntent.getActivity(
                    this, 1000, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            );
            notification.contentIntent = pendingIntent;
            // Catching Throwable also covers any exception raised when the platform refuses the
            // foreground start.
            startForeground(100, notification);
            Log.i("jy1", "startForeground $this");
            return START_STICKY;
        } catch (e: Throwable) {
            Log.e("jy1", "", e);
            AppLogger.log("startForeground failed, stopSelf", "DUAL_LOG");
            stopSelf();
            return START_NOT_STICKY;
        }
    }

    /**
     * The platform calls this when a time-limited foreground service type uses up its allowance.
     * Stopping here ends the service promptly.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        AppLogger.log("dataSync fgs timeout, stopSelf", "DUAL_LOG");
        stopSelf();
    }
}
