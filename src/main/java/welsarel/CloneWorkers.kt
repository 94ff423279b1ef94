package welsarel

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The process-wide workers for clone installs. Their scope outlives any screen, so an install
 * goes on when the home screen is recreated; one failed install does not cancel the others.
 * ServiceProvider kind 14 makes one; [get] is the one the screens share.
 */
class CloneWorkers {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A clone's launch check on the workers ([PackageTask]): [onResult] gets the clone's launch
     * intent in its space user (null when it has none) and the user, on the main thread.
     */
    fun lineLaunch(packageName: String, userId: Int, @Suppress("UNUSED_PARAMETER") appBit: String?, onResult: (Intent?, Int) -> Unit) {
        CoroutineLauncher.launch(scope, IoDispatcher.instance, PackageTask(packageName, userId, onResult, null), 2)
    }

    companion object {
        @Volatile
        private var instance: CloneWorkers? = null

        @JvmStatic
        fun get(): CloneWorkers =
            instance ?: synchronized(this) { instance ?: CloneWorkers().also { instance = it } }
    }
}
