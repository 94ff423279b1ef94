package welsarel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Tells the screens when the system blocked a clone's notification: [notifyLiveData] carries the
 * clone's name until the screen has shown its guide and calls [clearShowNotify]. Once the user
 * has answered a guide ([acknowledgeShown]) no further guide is asked for in this process.
 */
object DualSystemNotifyHelper {
    private val state = MutableStateFlow<String?>(null)

    @JvmStatic
    val notifyLiveData: StateFlow<String?> = state

    @Volatile
    private var acknowledged = false

    /** A clone named [name] could not post because notifications are off for the app. */
    @JvmStatic
    fun showNotify(name: String) {
        if (!acknowledged) {
            state.value = name
        }
    }

    @JvmStatic
    fun clearShowNotify() {
        state.value = null
    }

    @JvmStatic
    fun acknowledgeShown() {
        acknowledged = true
        state.value = null
    }
}
