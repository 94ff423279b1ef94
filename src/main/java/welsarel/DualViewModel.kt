package welsarel

import androidx.lifecycle.ViewModel

/**
 * The view model of a screen that opens clones: its scope runs the storage work of a launch
 * ([DualLaunchAction]). [launchList] holds the clones opened from it.
 */
class DualViewModel : ViewModel() {
    companion object {
        @JvmField
        val launchList = ArrayList<Any>()
    }
}
