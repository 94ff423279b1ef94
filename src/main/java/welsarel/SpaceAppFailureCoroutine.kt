package welsarel

import app.garterex.SpaceHomeActivity
import com.mitevex.dapp.viewmodel.dual.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The private space's clone could not be made (main thread): the failure is reported like its start. */
class SpaceAppFailureCoroutine(
    private val callback: PackageTaskCallback,
    @Suppress("unused") private val activity: SpaceHomeActivity,
    @Suppress("unused") private val completion: Continuation<*>?,
    @Suppress("unused") private val label: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val info = callback.payload as AppInfo
        Analytics.logEvent("space_dual_fail", hashMapOf("name" to "${info.packageName}_${info.appName}"))
        return Unit
    }
}
