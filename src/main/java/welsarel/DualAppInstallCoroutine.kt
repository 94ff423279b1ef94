package welsarel

import app.garterex.HomeActivity
import com.mitevex.dapp.viewmodel.dual.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The home screen's clone could not be made (main thread): the failure is reported like its start. */
class DualAppInstallCoroutine(
    private val callback: PackageTaskCallback,
    @Suppress("unused") private val activity: HomeActivity,
    @Suppress("unused") private val completion: Continuation<*>?,
    @Suppress("unused") private val label: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val info = callback.payload as AppInfo?
        Analytics.logEvent("dual_fail", hashMapOf("name" to "${info?.packageName}_${info?.appName}"))
        return Unit
    }
}
