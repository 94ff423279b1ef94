package welsarel;

/**
 * Marker interface.
 */
public interface Marker7 {
}
