/*
 * On the "update_safe_model_opt" broadcast, turns off safe mode first in LDSdk and then in
 * QHConfig. Any other action is only logged.
 */
package notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.qihoo.sdk.report.QHConfig
import com.qihoo360.ld.sdk.LDSdk
import welsarel.AppLogger

class SafeModeReceiver : BroadcastReceiver() {
    private val tag = "XP"
    override fun onReceive(context: Context?, intent: Intent?) {
        AppLogger.log("XP run", tag)
        if (intent?.action == "update_safe_model_opt") {
            // A null context returns before either SDK call, since QHConfig needs it.
            context?: return
            AppLogger.log("XP run action \uff1a ${intent?.action}", tag)
            LDSdk.disableSafeMode()
            QHConfig.setSafeModel(context, false)
        }
    }
}
