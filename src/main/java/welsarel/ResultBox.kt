package welsarel

/**
 * A result held as a plain value: either the success value itself or a Failure wrapping the
 * exception.
 */
object ResultBox {
    class Failure(@JvmField val exception: Throwable) {
        override fun equals(other: Any?): Boolean = other is Failure && other.exception == exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    @JvmStatic
    fun isFailure(value: Any?): Boolean = value is Failure

    /** The exception of a failure, null for a success. */
    @JvmStatic
    fun exceptionOf(value: Any?): Throwable? = (value as? Failure)?.exception
}
