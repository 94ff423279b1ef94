package welsarel;

/**
 * Runs a section with exclusive access to the event store.
 */
public interface SyncGuard {
    void runCriticalSection(Runnable section);
}
