package welsarel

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

    companion object {
        @Volatile
        private var instance: CloneWorkers? = null

        @JvmStatic
        fun get(): CloneWorkers =
            instance ?: synchronized(this) { instance ?: CloneWorkers().also { instance = it } }
    }
}
