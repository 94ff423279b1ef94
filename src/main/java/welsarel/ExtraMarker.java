/*
 * Declares an empty marker interface with no methods to implement.
 */
package welsarel;

public interface ExtraMarker {
}
