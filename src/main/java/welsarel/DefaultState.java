package welsarel;

/**
 * Holds a shared DEFAULT with timestamp one above Long.MIN_VALUE and isInitialized false. Its
 * fields are public and mutable.
 */
public final class DefaultState {
    public static final DefaultState DEFAULT;

    public long timestamp;
    public boolean isInitialized;

    static {
        DefaultState defaultState = new DefaultState();
        defaultState.timestamp = -9223372036854775807L;
        defaultState.isInitialized = false;
        DEFAULT = defaultState;
    }
}
