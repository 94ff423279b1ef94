package welsarel

import android.content.pm.PackageInfo
import com.mitevex.dapp.IPackageTracker
import com.mitevex.dapp.viewmodel.dual.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine task that clones one app into the private space: the package comes from its apk
 * file when the pick names one, else from the device, and goes to the space user the pick
 * carries. [callback] hears started, progress and the outcome. Run it on the IO dispatcher.
 * [completion] and [label] are the task's coroutine bookkeeping; the work runs in one step.
 */
class CloneAppTask(
    private val info: AppInfo,
    private val callback: IPackageTracker,
    @Suppress("unused") private val completion: Continuation<*>?,
    @Suppress("unused") private val label: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        clone()
        return Unit
    }

    private fun clone() {
        val packageName = info.packageName
        callback.handleStarted(packageName)
        val status = try {
            val packageInfo = packageInfo()
            callback.handleProgress(packageName, 50)
            if (packageInfo == null) {
                AppLogger.log("clone $packageName: package not found", TAG)
                false
            } else {
                val facade = PluginServiceFacade.getInstance()
                facade.installPackageFromSystem(packageInfo, info.userId)
                val installed = facade.getPackageInfo(packageName, 0, info.userId) != null
                if (installed) callback.handleProgress(packageName, 100)
                installed
            }
        } catch (e: RuntimeException) {
            AppLogger.log("clone $packageName failure ${e.message}", TAG)
            false
        }
        callback.handleFinished(packageName, status)
    }

    private fun packageInfo(): PackageInfo? {
        val manager = AppContextProvider.get().packageManager
        if (info.apkPath.isNotEmpty() && info.installType != "app") {
            val archive = manager.getPackageArchiveInfo(info.apkPath, 0)
            if (archive != null) {
                archive.applicationInfo?.let {
                    it.sourceDir = info.apkPath
                    it.publicSourceDir = info.apkPath
                }
                return archive
            }
        }
        return PluginServiceFacade.getInstance().fetchInstalledPackages(info.packageName, 0)
    }

    private companion object {
        const val TAG = "CloneAppTask"
    }
}
