package welsarel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The process-wide workers for clone installs. Their scope outlives any screen, so an install
 * goes on when the home screen is recreated; one failed install does not cancel the others.
 * ServiceProvider kind 14 makes one; [getInstance] is the one the screens share.
 */
class DualRepository {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        private val shared by lazy { DualRepository() }

        @JvmStatic
        fun getInstance(): DualRepository = shared
    }
}
