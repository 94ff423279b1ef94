package welsarel;

/**
 * Marker interface with no members of its own.
 */
public interface MessageVariant extends MessageBase {
}
