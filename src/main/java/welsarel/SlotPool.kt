package welsarel

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A concurrent group of slots, supporting allocation and freeing of the individual slots.
 */
abstract class SlotPool {
    private var slots: Array<SharedSlot?>? = null // guarded by this
    private var subscriptionCount = 0 // guarded by this
    private var nextIndex = 0 // guarded by this
    private var sharedCounter: SharedCounter? = null // guarded by this

    protected abstract fun createSlot(): SharedSlot
    protected abstract fun createSlotArray(): Array<SharedSlot?>

    fun acquireSlot(): SharedSlot {
        val slot: SharedSlot
        val counter: SharedCounter?
        synchronized(this) {
            val localSlots = slots
            // Create a new array if there wasn't one, or double it when every slot is taken
            val slotsArray = if (localSlots == null) {
                createSlotArray().also { slots = it }
            } else if (subscriptionCount >= localSlots.size) {
                // For example, 2 slots grow to 4. copyOf pads with nulls, and those slots are
                // created lazily below.
                localSlots.copyOf(localSlots.size * 2).also { slots = it }
            } else {
                localSlots
            }
            // Find the next free slot, starting where the previous search stopped
            var i = nextIndex
            var found: SharedSlot
            while (true) {
                // Once the array has grown, it has more slots than subscribers, so the scan can
                // reach a slot that is not yet taken.
                val s = slotsArray[i]
                if (s == null) {
                    val newSlot = createSlot()
                    slotsArray[i] = newSlot
                    found = newSlot
                } else {
                    found = s
                }
                // The index advances before the allocation check, so nextIndex ends just past the
                // slot that was taken, wrapping to 0.
                i++
                if (i >= slotsArray.size) i = 0
                if (found.tryAllocate(this)) break
            }
            nextIndex = i
            subscriptionCount++
            counter = sharedCounter
            slot = found
        }
        // Update the subscription count outside of the lock
        counter?.update(1)
        return slot
    }

    fun freeSlot(slot: SharedSlot) {
        // The continuations returned by the slot have to be resumed outside of the lock
        val resumes: Array<Continuation<Unit>?>
        val counter: SharedCounter?
        synchronized(this) {
            subscriptionCount--
            counter = sharedCounter
            if (subscriptionCount == 0) nextIndex = 0 // reset index only when nobody is subscribed
            // release hands back continuations collected under the lock. They are resumed below,
            // after the lock is dropped.
            resumes = slot.release(this)
        }
        resumes.forEach { it?.resume(Unit) }
        counter?.update(-1)
    }

    fun getSharedCounter(): SharedCounter {
        synchronized(this) {
            // The counter is created lazily and seeded with the current subscriber count, so later
            // +1/-1 updates keep it in step.
            val count = sharedCounter ?: SharedCounter(1, Int.MAX_VALUE, OverflowPolicy.DROP_OLDEST).apply {
                setCount(subscriptionCount)
                sharedCounter = this
            }
            return count
        }
    }
}
