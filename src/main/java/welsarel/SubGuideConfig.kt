package welsarel

/** Switch of the subscription guide for sources other than ads, from the remote settings. */
object SubGuideConfig {
    @JvmStatic
    fun isEnabled(): Boolean = RemoteConfig.getInstance().getBoolean("sub_main_enable")

    /** Same as [isEnabled]. */
    @JvmStatic
    fun isSubMainEnabled(): Boolean = isEnabled()
}
