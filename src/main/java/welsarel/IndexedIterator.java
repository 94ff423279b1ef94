/*
 * Walks a SimpleArrayMap's keys (kind 0) or values (kind 1), or an ArraySet's elements (kind 2),
 * by index, and supports remove(). The size is captured at construction and lowered by one on each
 * removal. position is the index of the next element.
 */
package welsarel;

import androidx.collection.ArraySet;
import androidx.collection.SimpleArrayMap;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    public int position;
    public boolean removable;
    public int size;
    public int kind;
    public Object owner;

    /**
     * This constructor alone leaves kind at 0 and owner null, so next() would throw
     * NullPointerException until owner is set.
     */
    public IndexedIterator(int size) {
        this.size = size;
    }

    public IndexedIterator(SimpleArrayMap sparseArray, int kind) {
        this(sparseArray.size());
        this.kind = kind;
        switch (kind) {
            case 1:
                this.owner = sparseArray;
                break;
            default:
                this.owner = sparseArray;
                break;
        }
    }

    public IndexedIterator(ArraySet sparseIntArray) {
        this(sparseIntArray.size());
        this.kind = 2;
        this.owner = sparseIntArray;
    }

    @Override
    public final boolean hasNext() {
        // Uses the cached size, so changes made to the collection outside this iterator are not
        // seen.
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int index = this.position;
        Object element;
        switch (this.kind) {
            case 0:
                element = ((SimpleArrayMap)owner).keyAt(index);
                break;
            case 1:
                element = ((SimpleArrayMap)owner).valueAt(index);
                break;
            default:
                element = ((ArraySet)this.owner).valueAt(index);
                break;
        }
        this.position++;
        // Allows exactly one remove() for the element just returned.
        this.removable = true;
        return element;
    }

    @Override
    public final void remove() {
        if (!this.removable) {
            throw new IllegalStateException();
        }
        // Steps back to the element just returned, so the element that shifts into its slot is the
        // one returned next. For example, after index 2 is returned, position is 3; remove()
        // deletes index 2, sets position to 2 and drops size from 5 to 4.
        int index = this.position - 1;
        this.position = index;
        switch (this.kind) {
            case 0:
                ((SimpleArrayMap)this.owner).removeAt(index);
                break;
            case 1:
                ((SimpleArrayMap)this.owner).removeAt(index);
                break;
            default:
                ((ArraySet)this.owner).removeAt(index);
                break;
        }
        this.size -= 1;
        // A second remove() without an intervening next() throws IllegalStateException.
        this.removable = false;
    }
}
