package welsarel;

/**
 * Looks up the backend that events of a transport context are sent through.
 */
public interface BackendRegistry {
    /** The backend registered under name, or null. */
    TransportBackend get(String name);
}
