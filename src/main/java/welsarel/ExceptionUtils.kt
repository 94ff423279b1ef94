package welsarel

/** Exception helpers. */
object ExceptionUtils {
    /** Adds exception to the suppressed list of target, unless they are the same. */
    @JvmStatic
    fun addSuppressed(target: Throwable, exception: Throwable) {
        if (target !== exception) target.addSuppressed(exception)
    }
}
