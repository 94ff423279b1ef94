/*
 * Stores one segment of slots for a Channel, keeping each slot's element and state side by side in
 * one atomic array. Slot i uses cell 2i for its element and cell 2i+1 for its state, and every
 * accessor computes those cells. onCancellation uses casState to move a waiting slot to an
 * interrupted state, clears its element, and then calls releaseSlot, which may wait on the channel
 * before reporting the slot as cleaned.
 */
package welsarel;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends ChannelSegmentBase {
    public final Channel channel;
    public final AtomicReferenceArray states;

    public ChannelSegment(long j, ChannelSegment channelSegment, Channel channel, int i) {
        super(j, channelSegment, i);
        this.channel = channel;
        // Two cells per slot, so slot 3 occupies cells 6 (element) and 7 (state).
        this.states = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
    }

    public final boolean casState(int i, Object obj, Object obj2) {
        int i2 = (i * 2) + 1;
        AtomicReferenceArray atomicReferenceArray;
        // The CAS is retried while the cell still holds obj; false is returned only once it holds
        // something else.
        do {
            atomicReferenceArray = this.states;
            if (atomicReferenceArray.compareAndSet(i2, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceArray.get(i2) == obj);
        return false;
    }

    @Override // welsarel.ChannelSegmentBase
    public final int getNumberOfSlots() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    public final Object getState(int i) {
        return this.states.get((i * 2) + 1);
    }

    @Override // welsarel.ChannelSegmentBase
    public final void onCancellation(int i, Keyed segment) {
        // Indices at or above SEGMENT_SIZE mark a sender-side cancellation and are folded back to
        // a slot number; with a size S, index S+3 becomes slot 3 with z true.
        boolean z = i >= ChannelConstants.SEGMENT_SIZE;
        if (z) {
            i -= ChannelConstants.SEGMENT_SIZE;
        }
        this.states.get(i * 2);
        while (true) {
            Object state = getState(i);
            if (state instanceof SenderWaiter ? true : state instanceof ReceiverWaiter) {
                // A waiter becomes INTERRUPTED_SEND on the sender side or INTERRUPTED_RCV on the
                // receiver side; if the CAS fails, the loop rereads the state and decides again.
                if (casState(i, state, z ? ChannelConstants.INTERRUPTED_SEND : ChannelConstants.INTERRUPTED_RCV)) {
                    setElement(i, null);
                    // The flag is true only for a receiver cancellation, so only that side waits
                    // for the channel's buffer expansion before the slot is released.
                    releaseSlot(i, true ^ z);
                    if (z) {
                        KotlinIntrinsics.checkNotNull(this.channel);
                    }
                    return;
                }
            } else {
                if (state != ChannelConstants.INTERRUPTED_SEND && state != ChannelConstants.INTERRUPTED_RCV) {
                    // Another party is resuming this slot; spin until it settles.
                    if (state == ChannelConstants.RESUMING_BY_EB || state == ChannelConstants.RESUMING_BY_RCV) {
                        continue;
                    }
                    // A slot already received, buffered or closed needs no cleanup; any state not
                    // handled here is reported as an error.
                    if (state != ChannelConstants.DONE_RCV && state != ChannelConstants.BUFFERED && state != ChannelConstants.CHANNEL_CLOSED) {
                        throw new IllegalStateException(("unexpected state: " + state).toString());
                    }
                    return;
                }
                // The slot was already interrupted, so only its element reference is dropped.
                setElement(i, null);
                if (z) {
                    KotlinIntrinsics.checkNotNull(this.channel);
                    return;
                }
                return;
            }
        }
    }

    public final void releaseSlot(int i, boolean z) {
        if (z) {
            Channel channel = this.channel;
            KotlinIntrinsics.checkNotNull(channel);
            // Converts to a channel-wide index; slot 5 of segment id 2 with size S gives 2S+5.
            channel.waitExpandBufferCompletion((this.id * ChannelConstants.SEGMENT_SIZE) + i);
        }
        onSlotCleaned();
    }

    public final void setElement(int i, Object obj) {
        this.states.set(i * 2, obj);
    }

    public final void setState(int i, Object obj) {
        this.states.set((i * 2) + 1, obj);
    }
}
