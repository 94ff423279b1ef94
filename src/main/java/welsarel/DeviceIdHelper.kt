package welsarel

import android.content.Context
import android.provider.Settings

object DeviceIdHelper {
    /** The device's android id, or null for a null context or a failed lookup. */
    @JvmStatic
    fun getDeviceId(context: Context?): String? {
        if (context == null) return null
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            TrackingSdk.instance.logger().logException(e)
            null
        }
    }
}
