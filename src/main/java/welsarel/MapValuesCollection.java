/*
 * Live collection view over the values of an OrderedMap. Reads, clearing and removals go straight
 * to the map, while adding is refused with UnsupportedOperationException. Every removal first
 * calls checkMutable on the map, so the map can refuse the change before anything is removed.
 */
package welsarel;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection extends AbstractCollection implements Collection, ExtendedContract {
    public final OrderedMap map;

    public MapValuesCollection(OrderedMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        KotlinIntrinsics.checkNotNullParameter(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsValue(element);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        OrderedMap map = this.map;
        map.getClass();
        return new MapValueIterator(map, 2);
    }

    @Override
    public final boolean remove(Object element) {
        OrderedMap map = this.map;
        map.checkMutable();
        int n = map.indexOfValue(element);
        if (n >= 0) {
            map.removeAt(n);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        KotlinIntrinsics.checkNotNullParameter(elements, "elements");
        this.map.checkMutable();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        KotlinIntrinsics.checkNotNullParameter(elements, "elements");
        this.map.checkMutable();
        return super.retainAll(elements);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
