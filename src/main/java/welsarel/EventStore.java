package welsarel;

/**
 * Persistent store of events waiting to be uploaded.
 */
public interface EventStore {
    void persist(TransportContext context, TransportEvent event);
}
