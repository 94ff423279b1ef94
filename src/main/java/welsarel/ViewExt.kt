package welsarel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View

/** Click wiring for views: each helper makes a tap on the view run the given action with it. */
object ViewExt {

    /** Runs [action] with the view each time it is clicked. */
    @JvmStatic
    fun onClick(view: View, action: (View) -> Any?) {
        view.setOnClickListener { action(it) }
    }

    /** Same as [onClick]. */
    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) = onClick(view, action)

    /** Same as [onClick]. */
    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Any?) = onClick(view, action)

    /** Same as [onClick]. */
    @JvmStatic
    fun bind(view: View, action: (View) -> Any?) = onClick(view, action)

    /**
     * The current network's kind for analytics: "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE"
     * without a network (or when the state can't be read).
     */
    @JvmStatic
    fun networkType(context: Context?): String {
        val manager = context?.getSystemService(ConnectivityManager::class.java) ?: return "NONE"
        val caps = runCatching { manager.getNetworkCapabilities(manager.activeNetwork) }.getOrNull()
            ?: return "NONE"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }

    /** Same as [networkType]. */
    @JvmStatic
    fun getNetworkType(context: Context?): String = networkType(context)
}

/** Runs [action] each time the view is clicked. */
fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** Same as [setOnClick]. */
fun View.onClick(action: (View) -> Unit) = setOnClick(action)

/** The given length in dp as whole pixels for this context's screen density. */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
