package welsarel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.garterex.HomeActivity
import app.garterex.SpaceHomeActivity
import com.mitevex.dapp.viewmodel.dual.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Facebook's clone finishes installing after the engine reports (run on the IO dispatcher): the
 * clone is stored, then the screen waits for it and opens it ([label] 3: the home screen's
 * refresh runnable, 5: the private space's listener, through AppInstallTask).
 */
class PackageActionCoroutine(
    private val callback: PackageTaskCallback,
    private val activity: AppCompatActivity,
    @Suppress("unused") private val packageName: String,
    @Suppress("unused") private val completion: Continuation<*>?,
    private val label: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val info = callback.payload as AppInfo
        AppLogger.log("facebook install syn start", "facebook_install")
        if (label == 5) {
            val space = activity as SpaceHomeActivity
            callback.extra = CloneStore.add(space, info, true)
            callback.state = info.position
            CoroutineLauncher.launch(space.lifecycleScope, MainDispatcher.instance, AppInstallTask(space, callback, null), 2)
        } else {
            val home = activity as HomeActivity
            val bean = CloneStore.add(home, info, false)
            home.mainHandler.post {
                home.lastBean = bean
                home.selectedIndex = info.position
                home.pendingPosition = info.userId
                home.mainHandler.postDelayed(home.refreshRunnable, home.delay)
            }
        }
        return Unit
    }
}
