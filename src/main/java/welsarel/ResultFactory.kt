package welsarel

/** Builds the failure value that a ResultBox holds for a caught exception. */
object ResultFactory {
    @JvmStatic
    fun failureOf(exception: Throwable): Any = ResultBox.Failure(exception)
}
