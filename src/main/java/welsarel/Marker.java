/*
 * Empty interface that declares no methods or constants.
 */
package welsarel;

public abstract interface Marker {}
