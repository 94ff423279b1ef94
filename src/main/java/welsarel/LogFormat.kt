package welsarel

/** Log lines assembled from parts. */
object LogFormat {
    /** Logs prefix and value joined ("null" for a missing value) under the tag. */
    @JvmStatic
    fun logJoined(prefix: String, value: Any?, tag: String) {
        AppLogger.log(prefix + value, tag)
    }
}
