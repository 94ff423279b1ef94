/*
 * A channel flow whose builder block must close the channel itself; create keeps the same block
 * when the flow is rebuilt with a new context, capacity or overflow policy.
 */
package welsarel

class CallbackChannelFlow(
    private val block: SuspendFunction,
    context: Keyed,
    capacity: Int,
    onBufferOverflow: OverflowPolicy
) : ChannelFlowBuilder(block, context, capacity, onBufferOverflow) {

    override fun create(context: Keyed, capacity: Int, onBufferOverflow: OverflowPolicy): ChannelFlow {
        return CallbackChannelFlow(block, context, capacity, onBufferOverflow)
    }

    override suspend fun collectTo(scope: ChannelScope) {
        super.collectTo(scope)

        // The scope must be a ChannelScopeImpl, otherwise the cast throws ClassCastException.
        val channelScope = scope as ChannelScopeImpl
        // Once super.collectTo has returned, a channel still open for send means the block ended
        // without closing it, so collection fails.
        if(!channelScope.channel.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                        "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                        "See callbackFlow API documentation for the details."
            )
        }
    }
}
