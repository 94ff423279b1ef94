/*
 * Declares an interface with no members, usable only as a type.
 */
package welsarel;

public interface Marker2 {
}
