package welsarel

/** The JSON null literal; one shared instance. */
class JsonNullValue private constructor() : DisplayNamed() {
    override fun getDisplayName(): String = "null"

    companion object {
        @JvmField
        val INSTANCE = JsonNullValue()
    }
}
