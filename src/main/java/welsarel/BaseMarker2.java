/*
 * Empty abstract base type with no members, so subclasses inherit nothing from it.
 */
package welsarel;

public abstract class BaseMarker2 {}
