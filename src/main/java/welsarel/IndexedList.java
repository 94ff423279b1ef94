/*
 * Abstract list whose size comes from computeSize and whose indexed remove is answered by
 * getElement, leaving both for subclasses to define.
 */
package welsarel;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class IndexedList extends AbstractList implements List, KMappedMarker {
    public IndexedList() {
    }

    public abstract int computeSize();

    public abstract Object getElement(int index);

    @Override
    public final Object remove(int index) {
        return getElement(index);
    }

    @Override
    public final int size() {
        return computeSize();
    }

    public IndexedList(int ignored) {
    }
}
