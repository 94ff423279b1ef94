package welsarel;

/** A mutable holder a collector reads and writes its latest value through. */
public final class ValueRef<T> {
    public T value;
}
