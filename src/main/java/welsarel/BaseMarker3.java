/*
 * Declares an empty abstract base type with no fields or methods.
 */
package welsarel;

public abstract class BaseMarker3 {
}
