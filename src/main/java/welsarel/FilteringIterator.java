/*
 * Lazily yields the elements of the underlying sequence for which the predicate returns false.
 * `state` is -1 when the next element has not been looked for yet, 1 when one is held in
 * `pendingItem`, and 0 when the source is exhausted. `hasNext` and `next` both trigger the
 * lookahead on demand, so either may be called first.
 */
package welsarel;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator implements Iterator, KMappedMarker {
    public Object pendingItem;
    public final FilterSequence filteredSequence;
    public final Iterator iterator;
    public int state;

    public FilteringIterator(FilterSequence filterSequence) {
        this.filteredSequence = filterSequence;
        this.iterator = ((SimpleIterable) filterSequence.sequence).iterator();
        this.state = -1;
    }

    /**
     * Pulls source elements until the predicate rejects one, and holds that element; it marks
     * exhaustion when the source runs out.
     */
    public final void calcNext() {
        while (true) {
            Iterator it = this.iterator;
            if (it.hasNext()) {
                Object next = it.next();
                FilterSequence filterSequence = this.filteredSequence;
                // Elements are kept when the predicate returns false, not true.
                if (!((Boolean) ((BooleanCallback) filterSequence.predicate).invoke(next)).booleanValue()) {
                    filterSequence.getClass();
                    this.pendingItem = next;
                    this.state = 1;
                    return;
                }
            } else {
                this.state = 0;
                return;
            }
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            calcNext();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            calcNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object obj = this.pendingItem;
        // Clearing the item and resetting to -1 makes the next call look ahead again, so repeated
        // `hasNext` calls never skip an element.
        this.pendingItem = null;
        this.state = -1;
        return obj;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
