package welsarel

/**
 * The key an ad error is reported under in events ("domain:code|message"); its nested cause, when
 * it is an ad error too, names it first.
 */
object AdErrorKeys {
    @JvmStatic
    fun formatErrorKey(error: BaseAdError): String {
        // The cause's domain, code and message take priority over the error's own, but each
        // falls back to the error when the cause lacks it.
        val resultInfo = error.cause as? BaseAdError
        val methodName = if (resultInfo != null) {
            resultInfo.domain as String? ?: error.domain as String
        } else {
            error.domain as String
        }
        val code = if (resultInfo != null) {
            resultInfo.code
        } else {
            error.code
        }
        val message = (resultInfo?.message as String?) ?: (error.message as String)
        // Line breaks and tabs become spaces, and '|' becomes '/', because '|' separates the
        // code from the message in the returned key.
        val sanitized = message.replace('\n', ' ').replace('\r', ' ').replace('\t', ' ').replace('|', '/')
        val normalized = sanitized.trim()
        val cleaned = normalized.toString()
        // The message is capped at 200 characters, so the key looks like
        // "domain:code|message".
        val truncated = if (cleaned.length > 200) {
            cleaned.substring(0, 200)
        } else {
            cleaned
        }
        return "$methodName:$code|$truncated"
    }
}
