package welsarel;

/**
 * The session a TransportProvider hands out; no members are read from it.
 */
public interface TransportSession {
}
