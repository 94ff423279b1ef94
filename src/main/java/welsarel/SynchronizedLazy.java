/*
 * Thread-safe lazy value. getValue runs the initializer at most until one result is stored through
 * a compare-and-set on b, then returns that stored value ever after. Serialization stores the
 * forced value through a proxy instead of this object.
 */
package welsarel;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazy implements BidTokenResult, Serializable {
    // Updates the field "b" reflectively, so that field keeps its name.
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "b");
    public volatile BannerListener initializer;
    public volatile Object b;

    /**
     * Direct deserialization always fails, so instances come back only through the SerializedLazy
     * proxy.
     */
    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    /**
     * Serializing forces the value first, so writing an uninitialized lazy runs its initializer.
     */
    private final Object writeReplace() {
        return new SerializedLazy(getValue());
    }

    @Override
    public final Object getValue() {
        Object obj = this.b;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (obj != uninitializedValue) {
            return obj;
        }
        BannerListener bannerListener = this.initializer;
        if (bannerListener != null) {
            // Several threads can each run the initializer here at once. Only the first
            // compare-and-set stores its result, and only that thread clears initializer.
            Object invoke = bannerListener.invoke();
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = VALUE_UPDATER;
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(this, uninitializedValue, invoke)) {
                    this.initializer = null;
                    return invoke;
                }
            } while (atomicReferenceFieldUpdater.get(this) == uninitializedValue);
        }
        // A thread that finds initializer already cleared reads b, which the winning
        // compare-and-set set before initializer became null.
        return this.b;
    }

    @Override
    public final String toString() {
        // toString reads b without forcing it, so printing never runs the initializer.
        if (this.b != UninitializedValue.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
