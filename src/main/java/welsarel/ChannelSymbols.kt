package welsarel

/** Markers a ChannelCursor keeps in its pending slot instead of an element. */
object ChannelSymbols {
    private class Symbol(private val name: String) {
        override fun toString() = name
    }

    /** Nothing fetched yet (hasNext not called since the last element was taken). */
    @JvmField
    val noResult: Any = Symbol("NO_RESULT")

    /** The channel was closed. */
    @JvmField
    val closed: Any = Symbol("CLOSED")
}
