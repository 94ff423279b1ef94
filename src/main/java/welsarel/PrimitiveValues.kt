package welsarel

object PrimitiveValues {
    /** A null string gives the JSON null; any other string a quoted literal. */
    @JvmStatic
    fun ofString(value: String?): DisplayNamed =
        if (value == null) JsonNullValue.INSTANCE else JsonLiteralValue(value, true)
}
