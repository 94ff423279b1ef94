package welsarel

/** Argument preconditions that throw with the given message. */
object ArgumentChecks {
    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any?): T {
        if (reference == null) throw NullPointerException(message.toString())
        return reference
    }

    @JvmStatic
    fun checkArgument(expression: Boolean, template: String, vararg args: Any?) {
        require(expression) { String.format(template, *args) }
    }
}
