package welsarel

import android.content.Context
import androidx.core.content.ContextCompat

/** Runtime permission checks. */
object PermissionCompat {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
