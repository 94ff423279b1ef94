package welsarel

/** The remote settings, read by key; the values are those of [BuildConfig]. */
object RemoteConfig {
    @JvmStatic
    fun getInstance(): BuildConfig = BuildConfig.getInstance()
}
