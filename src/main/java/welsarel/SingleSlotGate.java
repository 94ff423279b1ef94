/*
 * Gate with a single slot: tryAcquire fills the slot with a sentinel only while it is empty, and
 * release empties it.
 */
package welsarel;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSlotGate extends SlotGate {

  public final AtomicReference owner;

  public SingleSlotGate() {

    this.owner = new AtomicReference(null);
  }

  @Override
  public boolean tryAcquire(SlotPool pool) {
    AtomicReference owner = this.owner;
    // A non-null owner means the slot is taken, so the call returns false and leaves it unchanged.
    if (owner.get() != null) {
      return false;
    } else {
      owner.set(ErrorThrower.SENTINEL);
      return true;
    }
  }

  @Override
  public Continuation2[] release(SlotPool pool) {
    AtomicReference owner = this.owner;
    owner.set(null);
    // Clearing the slot never yields pending continuations, so the shared empty array is returned.
    return EmptyArrays.EMPTY;
  }
}
