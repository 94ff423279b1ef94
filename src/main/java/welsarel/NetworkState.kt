package welsarel

import android.content.Context
import android.net.ConnectivityManager
import com.tencent.mmkv.MMKV
import java.time.LocalDate

/**
 * The app's default MMKV store and the state read from it: VIP purchase (ads are shown only to
 * users without VIP), the private-space password salt and the notify guide prompt; plus whether
 * the device is online. The callers name the one store [mmkv], [store] and [storage].
 */
object NetworkState {

    @JvmField
    val mmkv: MMKV = MMKV.defaultMMKV()

    @JvmField
    val store: MMKV = mmkv

    @JvmField
    val storage: MMKV = mmkv

    /** Base64 salt of the private-space password; empty while no password is set. */
    @JvmStatic
    val salt: String
        get() = mmkv.getString("key_private_space_pwd_salt", "").orEmpty()

    @JvmStatic
    fun current(): String = salt

    /**
     * VIP holds while the flag is set and today's epoch day is not past the stored validity
     * period (the epoch day the purchase callbacks save).
     */
    @JvmStatic
    fun isVip(): Boolean =
        mmkv.getBoolean("key_is_vip", false) &&
            LocalDate.now().toEpochDay() <= mmkv.getLong("key_vip_validity_period", 0L)

    /** Ads are enabled for users without VIP. */
    @JvmStatic
    fun isEnabled(): Boolean = !isVip()

    @JvmStatic
    fun isAvailable(): Boolean {
        val manager = AppContextProvider.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun getVipStartTime(): Long = mmkv.getLong("key_vip_start_time", 0L)

    @JvmStatic
    fun getStartTime(): Long = getVipStartTime()

    /** How often the subscription guide has been shown (the "num" of the guide events). */
    @JvmStatic
    fun getPurchaseCount(): Long = mmkv.getLong("key_show_sub_guide_times", 0L)

    @JvmStatic
    fun getCount(): Long = getPurchaseCount()

    /** Same as [getPurchaseCount]. */
    @JvmStatic
    fun getShowSubGuideTimes(): Long = getPurchaseCount()

    /** Same as [getPurchaseCount]. */
    @JvmStatic
    fun showTimes(): Long = getPurchaseCount()

    /** When the app was first installed (ms); see [VipManager.installTime]. */
    @JvmStatic
    fun getInstallTime(): Long = VipManager.installTime()

    /** Same as [getInstallTime]. */
    @JvmStatic
    fun firstInstallTime(): Long = getInstallTime()

    /** The notify guide stays hidden until this time. */
    @JvmStatic
    fun setPromptTime(time: Long) {
        mmkv.putLong("key_notify_guide_cooldown_until", time)
    }

    @JvmStatic
    fun setPromptCount(count: Long) {
        mmkv.putLong("key_notify_guide_count", count)
    }
}
