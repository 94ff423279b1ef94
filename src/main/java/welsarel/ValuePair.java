package welsarel;

/**
 * A mutable pair of values, reused by its owner for lookups (ProfileHolder's font assets build it
 * with kind 2).
 */
public final class ValuePair {
    public final int kind;
    public Object first;
    public Object second;

    public ValuePair(int kind) {
        this.kind = kind;
    }
}
