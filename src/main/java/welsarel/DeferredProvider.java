/*
 * Holds a provider that may not be set yet, using the shared UNINITIALIZED marker as the
 * placeholder, and lets observers receive it. observe reads the volatile field without locking and
 * only takes the object's lock when it still sees the marker. Under the lock it checks again, and
 * if the value is still unset it replaces the stored initializer with one built from the previous
 * initializer and the new observer. get delegates to whatever provider is currently stored.
 */
package welsarel;

public final class DeferredProvider implements ValueProvider {
    public static final SwitchDelegate DEFAULT_FACTORY = new SwitchDelegate(29);
    public static final UninitializedMarker UNINITIALIZED = new UninitializedMarker(5);
    public ValueObserver initializer;
    public volatile ValueProvider value;

    public DeferredProvider(SwitchDelegate valueObserver, ValueProvider provider) {
        this.initializer = valueObserver;
        this.value = provider;
    }

    public final void observe(ValueObserver valueObserver) {
        ValueProvider result = this.value;
        UninitializedMarker uninitializedstub = UNINITIALIZED;
        // Fast path: the marker is compared by identity, so any provider already stored is handed
        // over without taking the lock.
        if (result != uninitializedstub) {
            valueObserver.onValue(result);
            return;
        }
        ValueProvider latest;
        ValueProvider result2;
        synchronized (this) {
            // Re-read under the lock because the value may have been replaced between the unlocked
            // read and entering this block.
            latest = this.value;
            if (latest != uninitializedstub) {
                result2 = latest;
            } else {
                // Chain the observer so it is notified once the real provider is set
                ValueObserver previous = this.initializer;
                this.initializer = new com.facebook.login.r(14, previous, valueObserver);
                result2 = null;
            }
        }
        // The observer is called after the lock is released, so its callback never runs while this
        // object is locked.
        if (result2 != null) {
            valueObserver.onValue(latest);
        }
    }

    @Override
    public final Object get() {
        return this.value.get();
    }
}
