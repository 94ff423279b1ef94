package welsarel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Holds one screen's billing callback for as long as that screen (fragment or activity) lives; it
 * lets the callback go when the screen is destroyed.
 */
public final class RequestHolder {
    public LifecycleOwner owner;
    public ValueConsumer callback;

    public void request(LifecycleOwner owner, ValueConsumer callback) {
        this.owner = owner;
        this.callback = callback;
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY && RequestHolder.this.owner == source) {
                    RequestHolder.this.owner = null;
                    RequestHolder.this.callback = null;
                }
            }
        });
    }
}
