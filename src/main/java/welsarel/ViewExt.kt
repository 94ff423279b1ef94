package welsarel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View

/** View and device helpers. */
object ViewExt {
    /** "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" without a connection or context. */
    @JvmStatic
    fun networkType(context: Context?): String {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return "NONE"
        val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return "NONE") ?: return "NONE"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }

    @JvmStatic
    fun getNetworkType(context: Context?): String = networkType(context)

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    @JvmStatic
    fun onClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    @JvmStatic
    fun setClickAction(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)
}
