/*
 * Declares an empty abstract base type with no members or behavior.
 */
package welsarel;

public abstract class BaseMarker {
}
