package welsarel

/** The home screen's log calls: debug lines under a tag, errors under the app's default tag. */
object Logger {
    @JvmStatic
    fun d(message: String, tag: String) {
        AppLogger.log(message, tag)
    }

    @JvmStatic
    fun e(message: String) {
        AppLogger.error(message)
    }
}
