package welsarel;

/**
 * Base of the key/value attributes (CustomAttribute); adds nothing.
 */
public abstract class KeyValueAttribute {
}
