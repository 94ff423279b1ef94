package welsarel;

/**
 * Marker type with no members of its own beyond ServiceBase.
 */
public interface ServiceMarker extends ServiceBase {
}
