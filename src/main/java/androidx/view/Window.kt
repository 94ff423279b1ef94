package androidx.view

import android.app.Activity

/**
 * The home screen's window lookup: the activity's window, or null when the activity has none
 * (not yet attached or already gone).
 */
object Window {
    @JvmStatic
    fun getWindow(activity: Activity?): android.view.Window? = activity?.window
}
