package welsarel;

import java.io.Serializable;

/** What a SynchronizedLazy is written as: its value alone. */
public final class SerializedLazy implements Serializable {
    private static final long serialVersionUID = 1;
    public final Object value;

    public SerializedLazy(Object value) {
        this.value = value;
    }
}
