/*
 * Presents one key's collection in a map of collections as a List, and keeps the owning map's
 * totalSize in step with each element added or removed. A top-level view has no parent. It
 * re-reads the live collection from the map whenever its own delegate is empty. Views made by
 * subList always point at that top-level view. They throw ConcurrentModificationException if its
 * delegate was swapped after they were created. The collection is put into the map when it goes
 * from empty to non-empty and removed when it empties, always through the top-level view.
 */
package welsarel;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class BackedSubList extends AbstractCollection implements List {
    public final AbstractMap backingMap;
    public final AbstractMap rootMap;
    /**
     * May be replaced by refreshDelegate on a top-level view, so it is not final.
     */
    public Collection delegate;
    public final Object key;
    public final BackedSubList parent;
    /**
     * Snapshot of the parent's delegate taken at construction; refreshDelegate compares against it
     * to detect a swapped collection.
     */
    public final Collection parentDelegate;

    public BackedSubList(AbstractMap rootMap, Object key, List delegate, BackedSubList parent) {
        this.rootMap = rootMap;
        this.backingMap = rootMap;
        this.key = key;
        this.delegate = delegate;
        this.parent = parent;
        this.parentDelegate = parent == null ? null : parent.delegate;
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        // Refreshing first makes the insert land in the collection currently in the map rather
        // than a stale empty one.
        refreshDelegate();
        boolean wasEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i, obj);
        // List.add(int, Object) returns nothing, so the count is raised unconditionally; a bad
        // index throws before this line.
        this.rootMap.totalSize++;
        // Only the first element needs putDelegate, which registers the collection under the key.
        if (wasEmpty) {
            putDelegate();
        }
    }

    @Override // java.util.Collection, java.util.List
    public final boolean add(Object obj) {
        refreshDelegate();
        boolean wasEmpty = this.delegate.isEmpty();
        boolean added = this.delegate.add(obj);
        if (added) {
            this.backingMap.totalSize++;
            if (wasEmpty) {
                putDelegate();
            }
        }
        return added;
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        // An empty argument returns false without touching the map or the count.
        if (collection.isEmpty()) {
            return false;
        }
        // size() also refreshes the delegate, so the before and after sizes refer to the same
        // collection. For example, 2 before and 5 after adds 3 to totalSize.
        int oldSize = size();
        boolean changed = ((List) this.delegate).addAll(i, collection);
        if (changed) {
            this.rootMap.totalSize += this.delegate.size() - oldSize;
            if (oldSize == 0) {
                putDelegate();
            }
        }
        return changed;
    }

    @Override // java.util.Collection, java.util.List
    public final boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = this.delegate.addAll(collection);
        if (changed) {
            this.backingMap.totalSize += this.delegate.size() - oldSize;
            if (oldSize == 0) {
                putDelegate();
            }
        }
        return changed;
    }

    /**
     * Passes up to the parent, so only the top-level view writes into the map; it stores its own
     * delegate under the key.
     */
    public final void putDelegate() {
        BackedSubList parentList = this.parent;
        if (parentList != null) {
            parentList.putDelegate();
        } else {
            this.backingMap.map.put(this.key, this.delegate);
        }
    }

    /**
     * In a child, refreshes the parent and fails if the parent's collection is no longer the one
     * seen at construction. In a top-level view, swaps in the map's collection only when the
     * current delegate is empty and the map has an entry for the key.
     */
    public final void refreshDelegate() {
        BackedSubList parentList = this.parent;
        if (parentList != null) {
            parentList.refreshDelegate();
            if (parentList.delegate != this.parentDelegate) {
                throw new ConcurrentModificationException();
            }
            return;
        }
        if (this.delegate.isEmpty()) {
            Object obj = this.key;
            Collection collection = (Collection) this.backingMap.map.get(obj);
            if (collection != null) {
                this.delegate = collection;
            }
        }
    }

    @Override // java.util.Collection, java.util.List
    public final void clear() {
        // size() refreshes the delegate; an empty view returns without changing the map.
        int oldSize = size();
        if (oldSize == 0) {
            return;
        }
        this.delegate.clear();
        this.backingMap.totalSize -= oldSize;
        removeIfEmpty();
    }

    @Override // java.util.Collection, java.util.List
    public final boolean contains(Object obj) {
        refreshDelegate();
        return this.delegate.contains(obj);
    }

    @Override // java.util.Collection, java.util.List
    public final boolean containsAll(Collection collection) {
        refreshDelegate();
        return this.delegate.containsAll(collection);
    }

    /**
     * Goes up to the top-level view, which removes the key only when its whole collection is
     * empty. Clearing a child's range therefore keeps the entry while other elements remain.
     */
    public final void removeIfEmpty() {
        BackedSubList parentList = this.parent;
        if (parentList != null) {
            parentList.removeIfEmpty();
        } else if (this.delegate.isEmpty()) {
            this.backingMap.map.remove(this.key);
        }
    }

    @Override // java.util.Collection, java.util.List
    public final boolean equals(Object obj) {
        // The identity check returns before any refresh.
        if (obj == this) {
            return true;
        }
        refreshDelegate();
        return this.delegate.equals(obj);
    }

    @Override // java.util.List
    public final Object get(int i) {
        refreshDelegate();
        return ((List) this.delegate).get(i);
    }

    @Override // java.util.Collection, java.util.List
    public final int hashCode() {
        refreshDelegate();
        return this.delegate.hashCode();
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override // java.util.List, java.lang.Iterable, java.util.Collection
    public final Iterator iterator() {
        refreshDelegate();
        return new DelegateIterator(this);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        refreshDelegate();
        return new DelegateListIterator(this);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        refreshDelegate();
        Object removed = ((List) this.delegate).remove(i);
        // remove(int) either removes exactly one element or throws, so the count drops by one
        // unconditionally.
        this.rootMap.totalSize--;
        removeIfEmpty();
        return removed;
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        refreshDelegate();
        // Replacing an element keeps the size, so neither totalSize nor the map changes.
        return ((List) this.delegate).set(i, obj);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        refreshDelegate();
        return this.delegate.size();
    }

    @Override // java.util.Collection, java.util.List
    public final String toString() {
        refreshDelegate();
        return this.delegate.toString();
    }

    @Override // java.util.List
    public final ListIterator listIterator(int i) {
        refreshDelegate();
        return new DelegateListIterator(this, i);
    }

    @Override // java.util.List
    public final boolean remove(Object obj) {
        refreshDelegate();
        boolean removed = this.delegate.remove(obj);
        if (removed) {
            this.backingMap.totalSize--;
            removeIfEmpty();
        }
        return removed;
    }

    @Override // java.util.List
    public final List subList(int fromIndex, int toIndex) {
        refreshDelegate();
        List view = ((List) this.delegate).subList(fromIndex, toIndex);
        // A child's parent is always the top-level view, so nested sublists still check against
        // it.
        BackedSubList root = this.parent;
        if (root == null) {
            root = this;
        }
        // Returns the random-access variant when the underlying sublist supports random access,
        // keeping that marker visible to callers.
        return view instanceof RandomAccess ? new RandomAccessChild(this.rootMap, this.key, view, root) : new BackedSubList(this.rootMap, this.key, view, root);
    }

    @Override // java.util.Collection, java.util.List
    public final boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = this.delegate.removeAll(collection);
        if (changed) {
            // The size difference is zero or negative. For example, 5 before and 2 after subtracts
            // 3 from totalSize.
            this.backingMap.totalSize = (this.delegate.size() - oldSize) + this.backingMap.totalSize;
            removeIfEmpty();
        }
        return changed;
    }

    @Override // java.util.Collection, java.util.List
    public final boolean retainAll(Collection collection) {
        // Throws NullPointerException for a null argument before anything changes. There is no
        // empty-argument shortcut here, because retaining nothing may remove every element.
        collection.getClass();
        int oldSize = size();
        boolean changed = this.delegate.retainAll(collection);
        if (changed) {
            this.backingMap.totalSize = (this.delegate.size() - oldSize) + this.backingMap.totalSize;
            removeIfEmpty();
        }
        return changed;
    }
}
