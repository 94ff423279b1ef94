package welsarel

/**
 * A JSON literal: a string (isString) or the text of a number or boolean. Its content is the text
 * without quotes; toString quotes strings.
 */
class JsonLiteralValue(body: Any, @JvmField val isString: Boolean) : DisplayNamed() {
    private val content: String = body.toString()

    override fun getDisplayName(): String = content

    override fun toString(): String = if (isString) JSONQuote.quote(content) else content

    override fun equals(other: Any?): Boolean =
        other is JsonLiteralValue && other.isString == isString && other.content == content

    override fun hashCode(): Int = 31 * isString.hashCode() + content.hashCode()

    private object JSONQuote {
        fun quote(s: String): String = org.json.JSONObject.quote(s)
    }
}
