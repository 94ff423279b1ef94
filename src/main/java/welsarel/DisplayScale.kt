package welsarel

import android.content.res.Resources

/** Screen density, the factor from dp to pixels. */
object DisplayScale {
    @JvmStatic
    fun dpScale(): Float = Resources.getSystem().displayMetrics.density
}
