package welsarel;

/**
 * Marker type with no members of its own beyond kotlin.Function.
 */
public interface ServiceMarker extends kotlin.Function {
}
