package welsarel;

/**
 * Hands out a value on each call; what the value is and whether it is shared is up to the
 * implementation.
 */
public interface Callback {
    Object get();
}
