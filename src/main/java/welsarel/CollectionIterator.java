/*
 * Iterates an IndexedMap by position, yielding keys for kind 0, IndexedEntry views for kind 1, and
 * values for any other kind. It records the map's modCount at creation and throws
 * ConcurrentModificationException if that count changes, except for its own removals. nextIndex
 * holds the next position, or -1 once iteration is exhausted.
 */
package welsarel;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CollectionIterator implements Iterator {
    public final IndexedMap collection;
    public int expectedModCount;
    public int nextIndex;
    public int lastReturned;
    public final IndexedMap source;

    public final int kind;

    public CollectionIterator(IndexedMap collection, int kind) {
        source = collection;
        this.kind = kind;
        this.collection = collection;
        this.expectedModCount = collection.modCount;
        // -1 means exhausted, so an empty map reports hasNext false at once.
        this.nextIndex = collection.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    @Override
    public final boolean hasNext() {
        return nextIndex >= 0;
    }

    @Override
    public final Object next() {
        IndexedMap collection = this.collection;
        if (collection.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            this.lastReturned = nextIndex;
            Object value;
            switch (kind) {
                case 0:
                    value = source.keysArray()[nextIndex];
                    break;
                case 1:
                    value = new IndexedEntry(source, nextIndex);
                    break;
                default:
                    value = source.valuesArray()[nextIndex];
            }

            int i2 = nextIndex + 1;
            // Example: with count 3, after returning index 2 the next index 3 is not below count,
            // so nextIndex becomes -1.
            nextIndex = i2 >= collection.count ? -1 : i2;
            return value;
        }
    }

    @Override
    public final void remove() {
        IndexedMap collection = this.collection;
        if (collection.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            // remove needs a preceding next(); lastReturned is reset to -1 afterwards, so two
            // removes in a row fail this check.
            SharedUtils.checkState("no calls to next() since the last call to remove()", lastReturned >= 0);
            // This stays in step only if the map's remove raises modCount by exactly 32; any other
            // change makes the next call throw ConcurrentModificationException.
            expectedModCount += 32;
            int i = lastReturned;
            collection.remove(collection.keysArray()[i]);
            // Stepping back keeps the next call on the entry after the removed one, provided
            // removal shifts later entries down by one; from -1 it becomes -2, which still reads
            // as exhausted.
            nextIndex--;
            lastReturned = -1;
        }
    }
}
