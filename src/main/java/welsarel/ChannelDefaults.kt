package welsarel

object ChannelDefaults {
    /** Capacity of a buffered channel when none is given (kotlinx.coroutines uses the same 64). */
    @JvmField
    val capacity: Int = 64
}
