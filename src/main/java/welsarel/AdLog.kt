package welsarel

/** Log lines of the ad code, under the given tag. */
object AdLog {
    @JvmStatic
    fun i(message: String, tag: String) {
        AppLogger.log(message, tag)
    }
}
