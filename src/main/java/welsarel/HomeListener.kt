package welsarel

import android.widget.Toast
import app.garterex.SpaceHomeActivity
import com.mitevex.attribution.R
import com.mitevex.dapp.WelsaRel

/**
 * The private space's wait for a Facebook clone ([SpaceHomeActivity.listener], posted once the
 * install is handed over): once Facebook is in the pending space user it is opened at the pending
 * position, else the check is posted again after [SpaceHomeActivity.pollIntervalMs]. With no
 * pending clone the loading dialog closes with the launch failure.
 */
class HomeListener(private val activity: SpaceHomeActivity) : Runnable {
    override fun run() {
        val bean = activity.pendingBean
        if (bean == null) {
            activity.dialogHolder?.dismiss()
            AppLogger.log("facebook install syn start error ", activity.installSourceTag)
            Toast.makeText(activity, R.string.launch_failed, Toast.LENGTH_SHORT).show()
            return
        }
        if (WelsaRel.getApplicationInfo("com.facebook.katana", 0, activity.pendingPosition) != null) {
            activity.dialogHolder?.dismiss()
            AppLogger.log("facebook is installed ", activity.installSourceTag)
            activity.openDualApp(bean, activity.selectedPosition, true)
            activity.pendingBean = null
            activity.selectedPosition = -1
            activity.pendingPosition = -1
        } else {
            AppLogger.log("facebook in installing ", activity.installSourceTag)
            activity.handler.postDelayed(activity.listener, activity.pollIntervalMs)
        }
    }
}
