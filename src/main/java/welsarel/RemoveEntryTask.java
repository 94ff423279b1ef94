/*
 * Queued task that removes its index from the owner's pendingIds, holding the owner's lock.
 */
package welsarel;

public final class RemoveEntryTask extends QueuedTask {
    public final ConnectionState owner;
    public final int index;

    public RemoveEntryTask(String name, ConnectionState owner, int index, StatusCode code) {
        super(name, true);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final long run() {
        // Throws NullPointerException before any removal if the owner has no observer.
        owner.observer.getClass();
        synchronized (this.owner) {
            this.owner.pendingIds.remove(this.index);
        }
        return -1;
    }
}
