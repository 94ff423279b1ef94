package welsarel;

/**
 * A backend that events are sent through; it may add its own metadata before an event is stored.
 */
public interface TransportBackend {
    TransportEvent decorate(TransportEvent event);
}
