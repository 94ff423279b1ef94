/*
 * A live Set view over another set that shows only the elements an ElementFilter accepts. Reads
 * such as size, isEmpty, contains and iteration run the filter against the backing set on every
 * call, so changes show at once and size costs a full pass. Writes go to the backing set: adds
 * reject refused elements, and removals touch only accepted elements, leaving refused ones in
 * place.
 */
package welsarel;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {
    public final Set unfiltered;
    public final ElementFilter predicate;

    public FilteredSet(Set unfiltered, ElementFilter predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public final boolean add(Object o) {
        // A refused element throws IllegalArgumentException rather than being added outside the
        // view.
        if (predicate.apply(o)) {
            return unfiltered.add(o);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Every element is checked before anything is added, so one refused element leaves the
        // backing set unchanged.
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (!predicate.apply(iterator.next())) {
                throw new IllegalArgumentException();
            }
        }
        return unfiltered.addAll(collection);
    }

    @Override
    public final void clear() {
        Collection collection = unfiltered;
        // Collections that are not random-access lists are cleared through their iterator,
        // removing only the elements the filter accepts.
        if (!(collection instanceof RandomAccess) || !(collection instanceof List)) {
            Iterator it = collection.iterator();
            ElementFilter predicate = this.predicate;
            predicate.getClass();
            while (it.hasNext()) {
                if (predicate.apply(it.next())) {
                    it.remove();
                }
            }
            return;
        }
        List list = (List) collection;
        predicate.getClass();
        // i is the write position: kept elements are packed to the front and everything from i on
        // is dropped. Example: in [a, X, b] with only X accepted, a stays at 0, b moves to 1, and
        // the list is cleared from index 2.
        int i = 0;
        for (int i2 = 0; i2 < list.size(); i2++) {
            Object obj = list.get(i2);
            if (!predicate.apply(obj)) {
                if (i2 > i) {
                    // If the list refuses set(), the remaining work goes to
                    // ListFilters.slowRemoveRemaining with the current write and read positions.
                    try {
                        list.set(i, obj);
                    } catch (UnsupportedOperationException e) {
                        ListFilters.slowRemoveRemaining(list, predicate, i, i2);
                        return;
                    } catch (IllegalArgumentException e) {
                        ListFilters.slowRemoveRemaining(list, predicate, i, i2);
                        return;
                    }
                }
                i++;
            }
        }
        list.subList(i, list.size()).clear();
    }

    @Override
    public final boolean contains(Object o) {
        Collection collection = unfiltered;
        // contains on the backing set may throw ClassCastException or NullPointerException for
        // null or foreign types; both are treated as absent.
        collection.getClass();
        boolean z = false;
        try {
            z = collection.contains(o);
        } catch (ClassCastException e) {
        } catch (NullPointerException e) {
        }
        // Being in the backing set is not enough; the element must also pass the filter.
        if (z) {
            return predicate.apply(o);
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        return SetSupport.setEquals(this, obj);
    }

    @Override
    public final int hashCode() {
        return SetSupport.setHashCode(this);
    }

    @Override
    public final boolean isEmpty() {
        Iterator it = unfiltered.iterator();
        ElementFilter predicate = this.predicate;
        SharedUtils.checkNotNull(predicate, "predicate");
        // The scan stops at the first accepted element, so an empty backing set, or one with no
        // accepted elements, returns true.
        int i = 0;
        while (true) {
            int i2 = -1;
            if (it.hasNext()) {
                if (predicate.apply(it.next())) {
                    i2 = i;
                } else {
                    i++;
                    continue;
                }
            }
            return !(i2 != -1 ? true : false);
        }
    }

    @Override
    public final Iterator iterator() {
        Iterator it = unfiltered.iterator();
        it.getClass();
        ElementFilter predicate = this.predicate;
        predicate.getClass();
        // The filtered iterator wraps the backing iterator, so it sees the backing set's current
        // contents.
        return new FilteringIterator(it, predicate);
    }

    @Override
    public final boolean remove(Object obj) {
        // Checking contains first means a refused element is never removed through this view.
        return contains(obj) && unfiltered.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Iterator it = unfiltered.iterator();
        boolean z = false;
        while (it.hasNext()) {
            Object next = it.next();
            // Only accepted elements are candidates, so a refused element named in the argument
            // stays in the backing set.
            if (this.predicate.apply(next) && collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Iterator it = unfiltered.iterator();
        boolean z = false;
        while (it.hasNext()) {
            Object next = it.next();
            // Refused elements are kept whatever the argument holds, since they lie outside this
            // view.
            if (this.predicate.apply(next) && !collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int size() {
        int i = 0;
        // Counted by a full pass on each call; no size is cached.
        for (Object next : unfiltered) {
            if (predicate.apply(next)) {
                i++;
            }
        }
        return i;
    }

    @Override
    public final Object[] toArray() {
        // Copies through a list built from the filtered iterator, so the array holds only accepted
        // elements in backing order.
        return KernelUtils.toList(iterator()).toArray();
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        return KernelUtils.toList(iterator()).toArray(objArr);
    }
}
