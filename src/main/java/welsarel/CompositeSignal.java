/*
 * Takes a trim path's start, end and offset, turns each into a PointValue, registers all three
 * with the registry and subscribes to them. When notifyListeners is called, the call fans out to
 * every Notifier added through addListener, in insertion order. The enabled flag and the priority,
 * which is copied from the content's type, are fixed at construction.
 */
package welsarel;

import java.util.ArrayList;
import java.util.List;

public final class CompositeSignal implements StateObserver, Notifier
{
    public final boolean enabled;
    public final ArrayList listeners;
    public final int priority;
    public final PointValue stateA;
    public final PointValue stateB;
    public final PointValue stateC;
    
    public CompositeSignal(final Registry registry, final TrimPathContent trimPathContent) {
        this.listeners = new ArrayList();
        this.enabled = trimPathContent.enabled;
        this.priority = trimPathContent.type;
        final PathValue value = trimPathContent.start.createValue();
        this.stateA = (PointValue)value;
        final PathValue value2 = trimPathContent.end.createValue();
        this.stateB = (PointValue)value2;
        final PathValue value3 = trimPathContent.offset.createValue();
        this.stateC = (PointValue)value3;
        registry.register(value);
        registry.register(value2);
        registry.register(value3);
        // Subscribing comes after registration, so each value is already known to the registry
        // before it can call back into this object.
        value.addListener(this);
        value2.addListener(this);
        value3.addListener(this);
    }
    
    @Override
    public final void notifyListeners() {
        int i = 0;
        // The size is read again on each pass, so a listener added while notification is running
        // is also notified in the same round.
        while (i < this.listeners.size()) {
            ((Notifier)this.listeners.get(i)).notifyListeners();
            ++i;
        }
    }
    
    /**
     * Does nothing with list changes.
     */
    @Override
    public final void onChanged(final List list, final List list2) {
    }
    
    public final void addListener(final Notifier notifier) {
        this.listeners.add(notifier);
    }
}
