/*
 * Empty marker interface with no members.
 */
package welsarel;

public interface Marker8 {}
