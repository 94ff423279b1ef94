package welsarel

import java.util.concurrent.CancellationException

/** The sending side of a producer: the channel it fills, cancelled by its consumer when done. */
class ChannelProducer(@JvmField val channel: QueueChannel) {
    fun cancel(cause: CancellationException?) = channel.cancel(cause)
}
