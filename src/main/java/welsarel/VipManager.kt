package welsarel

import com.tencent.mmkv.MMKV

/**
 * The app's store and the purchase state read from it. VIP comes only from a stored purchase
 * (see [NetworkState.isVip]); users without it are free users and see ads.
 */
object VipManager {
    @JvmField
    val mmkv: MMKV = NetworkState.mmkv

    @JvmField
    val prefs: MMKV = mmkv

    @JvmField
    val app: MMKV = mmkv

    @JvmStatic
    fun isVip(): Boolean = NetworkState.isVip()

    @JvmStatic
    fun isFreeUser(): Boolean = !isVip()

    /** When the app was first installed (ms); 0 when not recorded. */
    @JvmStatic
    fun installTime(): Long = mmkv.getLong("key_install_time", 0L)

    /** When the free reward entry was last claimed (ms); 0 when never. */
    @JvmStatic
    fun rewardVipTime(): Long = mmkv.getLong("key_reward_vip_time", 0L)
}
