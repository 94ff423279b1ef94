package welsarel;

/**
 * Supplies a value each time it is asked.
 */
public interface ValueProvider {
    Object get();
}
