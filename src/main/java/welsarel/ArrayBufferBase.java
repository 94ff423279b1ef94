package welsarel;

/** A growing array buffer (ShortArrayBuilder): its size, growth and snapshot. */
public abstract class ArrayBufferBase {
    public abstract Object toSnapshot();

    public abstract void ensureCapacity(int n);

    public abstract int size();
}
