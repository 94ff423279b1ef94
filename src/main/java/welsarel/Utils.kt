package welsarel

import android.view.View
import android.view.ViewGroup

/** View lookups for the hand-written bindings and the remote settings. */
object Utils {

    /**
     * The view with [id] among [rootView]'s children and their descendants (not the root itself),
     * or null when there is none.
     */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    /** The remote settings. */
    @JvmStatic
    fun remoteConfig(): BuildConfig = RemoteConfig.getInstance()

    /** Same as [remoteConfig]. */
    @JvmStatic
    fun getOption(): BuildConfig = remoteConfig()
}
