package welsarel;

/** The short values a ShortArrayBuilder held when the snapshot was taken. */
public final class ShortArraySnapshot {
    public final short[] values;

    public ShortArraySnapshot(short[] values) {
        this.values = values;
    }
}
