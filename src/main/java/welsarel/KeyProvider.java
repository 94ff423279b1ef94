package welsarel;

/**
 * Keyed type that exposes its key as a Marker.
 */
public interface KeyProvider extends Keyed {
    Marker getKey();
}
