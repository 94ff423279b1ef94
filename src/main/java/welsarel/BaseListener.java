/*
 * Marker interface that adds nothing to Callback beyond a distinct type.
 */
package welsarel;

public interface BaseListener extends Callback {}
