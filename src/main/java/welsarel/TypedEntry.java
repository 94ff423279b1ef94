package welsarel;

/**
 * Entry carrying two ints, a value, flags and an enabled mark; each kind names its type code.
 */
public abstract class TypedEntry {
    public final int first;
    public final int second;
    public final Object value;
    public final int flags;
    public final boolean enabled;

    public TypedEntry(int first, int second, Object value, int flags, boolean enabled) {
        this.first = first;
        this.second = second;
        this.value = value;
        this.flags = flags;
        this.enabled = enabled;
    }

    public abstract byte getTypeCode();
}
