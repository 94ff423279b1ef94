/*
 * Interface exposing a single accessor for a TransportSession.
 */
package welsarel;

public abstract interface TransportProvider {

    TransportSession getSession();
}
