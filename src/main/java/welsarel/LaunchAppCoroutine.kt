/*
 * Checks in order that app info exists and that the package has a launch intent, then starts the
 * app. Each failure path reports false through onResult, and a successful launch never calls
 * onResult here.
 */
package welsarel

import com.mitevex.dapp.WelsaRel
import com.mitevex.dapp.viewmodel.dual.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 启动应用：检查启动意图，可启动则发起启动，启动失败时在主线程回调 false
class LaunchAppCoroutine(
    private val appInfo: AppInfo?,
    private val onResult: (Boolean) -> Unit,
    private val launchCallback: Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val info = appInfo
        if (info == null) {
            AppLogger.log("launch app failure app info null", "DUAL_LOG")
            onResult.invoke(false)
            return
        }
        val context = AppContextProvider.get()
        val launchIntent = context.packageManager.getLaunchIntentForPackage(info.packageName)
        if (launchIntent == null) {
            // A missing launch intent also clears the user's ExitAdManager session, unlike the
            // null-info case.
            ExitAdManager.clearSession(info.userId)
            AppLogger.log("launch app failure launch intent null", "DUAL_LOG")
            onResult.invoke(false)
            return
        }
        runCatching {
            WelsaRel.launchApp(info.packageName, info.userId, launchCallback)
        }.onFailure {
            ExitAdManager.clearSession(info.userId)
            AppLogger.error("launch app failure launcher intent info null ${it.message}")
            // Only this failure path switches to Dispatchers.Main; the two earlier false results
            // run on the caller's context.
            withContext(Dispatchers.Main) { onResult.invoke(false) }
        }
    }
}
