package welsarel

import androidx.lifecycle.lifecycleScope
import app.garterex.SpaceHomeActivity
import com.mitevex.dapp.viewmodel.dual.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The private space's clone is made (run on the IO dispatcher): it is stored, then on the main
 * thread opened (AppInstallTask 0) and added to the grid (AppInstallTask 2).
 */
class SpaceAppSuccessCoroutine(
    private val callback: PackageTaskCallback,
    private val activity: SpaceHomeActivity,
    @Suppress("unused") private val packageName: String,
    @Suppress("unused") private val completion: Continuation<*>?,
    @Suppress("unused") private val label: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val info = callback.payload as AppInfo
        CloneStore.add(activity, info, true)
        callback.state = activity.adapter.items.size
        CoroutineLauncher.launch(activity.lifecycleScope, MainDispatcher.instance, AppInstallTask(callback, activity, null, 0), 2)
        CoroutineLauncher.launch(activity.lifecycleScope, MainDispatcher.instance, AppInstallTask(callback, activity, null, 2), 2)
        return Unit
    }
}
