package welsarel;

/**
 * Base of the user identities (User); adds nothing.
 */
public abstract class Identity {
}
