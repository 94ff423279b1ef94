package welsarel;

import java.util.Map;

/** Map.Entry base of ImmutableEntry, keeping the kind it is built with. */
public abstract class AbstractEntry implements Map.Entry {
    public final int kind;

    public AbstractEntry(int kind) {
        this.kind = kind;
    }
}
