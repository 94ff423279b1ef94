package welsarel

/** Value parsers for plain numbers. */
object FloatParsers {
    /** A number (or the first number of an array) times the scale. */
    @JvmField
    val floatParser = KeyframeValueParser { reader, scale -> reader.nextFloatValue() * scale }
}
