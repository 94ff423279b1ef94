/*
 * Forwards Glide lifecycle callbacks to every listener in a weakly keyed set. Each callback walks
 * the ArrayList that CollectionUtils.snapshot returns, not the live set.
 */
package welsarel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;

public final class LifecycleDispatcher implements LifecycleListener {
    /**
     * WeakHashMap keys make the membership weak, so a listener with no other strong reference can
     * drop out of the set at any time.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override 
    public final void onDestroy() {
        ArrayList snapshot = CollectionUtils.snapshot(this.listeners);
        for (Object obj : snapshot) {
            ((LifecycleListener) obj).onDestroy();
        }
    }

    @Override 
    public final void onStart() {
        ArrayList snapshot = CollectionUtils.snapshot(this.listeners);
        for (Object obj : snapshot) {
            ((LifecycleListener) obj).onStart();
        }
    }

    @Override 
    public final void onStop() {
        ArrayList snapshot = CollectionUtils.snapshot(this.listeners);
        for (Object obj : snapshot) {
            ((LifecycleListener) obj).onStop();
        }
    }
}
