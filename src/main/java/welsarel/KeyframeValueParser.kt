package welsarel

/**
 * Reads one animated value (a number, a point, a gradient...) at the reader's position; scale is
 * applied to values measured in dp.
 */
fun interface KeyframeValueParser<T> {
    fun parse(reader: JsonValueReader, scale: Float): T
}
