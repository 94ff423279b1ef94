package welsarel

import com.tencent.mmkv.MMKV

/** Purchase state for the screens: VIP only from a stored purchase. */
object VipUtils {
    @JvmField
    val prefs: MMKV = NetworkState.mmkv

    @JvmStatic
    fun isVip(): Boolean = NetworkState.isVip()

    @JvmStatic
    fun isPremiumUser(): Boolean = isVip()
}
