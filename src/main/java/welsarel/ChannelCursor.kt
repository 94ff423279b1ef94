package welsarel

/** Reads a channel one element at a time: hasNext fetches into pending, the caller takes it. */
class ChannelCursor(@JvmField val channel: QueueChannel) {
    @JvmField
    var pending: Any? = ChannelSymbols.noResult

    /** Waits for the next element; false once the channel is closed normally, throws if it failed. */
    suspend fun hasNext(): Boolean {
        if (pending !== ChannelSymbols.noResult) return pending !== ChannelSymbols.closed
        val result = channel.queue.receiveCatching()
        if (result.isClosed) {
            pending = ChannelSymbols.closed
            result.exceptionOrNull()?.let { throw it }
            return false
        }
        pending = result.getOrNull()
        return true
    }
}
