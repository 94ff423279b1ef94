/*
 * Growable list backed by an array, with a mutability flag. elements holds the items in slots 0 to
 * size-1 and may be longer than size. Every mutator calls checkMutable first and increments
 * modCount, and the add methods grow the array when it is full. The shared EMPTY instance is built
 * with mutable set to false for checkMutable to consult.
 */
package welsarel;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList extends BaseMutableList implements RandomAccess {

    public static final ProtoArrayList EMPTY;

    /**
     * Capacity of the list; only the first size slots hold list items.
     */
    public Object[] elements;

    public int size;

    public ProtoArrayList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final Object remove(int index) {
        checkMutable();
        checkIndex(index);
        Object value = elements[index];
        // Removing the last item needs no shift; otherwise the later items move down one slot, so
        // removing index 1 of [a, b, c] copies c into slot 1.
        if (index < size - 1) {
            System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        }

        size--;
        modCount++;
        return value;
    }

    /**
     * Valid indices run from 0 to size-1, whatever the array length.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(ErrorLogger.labeled(index, "Index:", ", Size:").append(this.size).toString());
        }
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final MutableCopyList mutableCopyWithCapacity(int capacity) {
        // The copy must hold every current item, so a capacity below size is rejected; for size 3
        // and capacity 5 the new array has two trailing null slots and size stays 3.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        } else {
            Object[] result = Arrays.copyOf(elements, capacity);
            return new ProtoArrayList(result, this.size);
        }
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final void add(int index, Object value) {
        checkMutable();
        // index may equal size, which appends at the end.
        if (index >= 0) {
            if (index <= this.size) {
                // With spare room, the items from index onward shift up one in place; otherwise a
                // larger array is built and filled around the gap with two copies.
                if (this.size < this.elements.length) {
                    Object[] current = this.elements;
                    System.arraycopy(current, index, current, index + 1, this.size - index);
                } else {
                    Object[] grown = new Object[ErrorLogger.grow(this.size, 3, 2, 1)];
                    System.arraycopy(this.elements, 0, grown, 0, index);
                    System.arraycopy(this.elements, index, grown, index + 1, this.size - index);
                    this.elements = grown;
                }

                this.elements[index] = value;
                ++this.size;
                this.modCount++;
                return;
            }
        }

        throw new IndexOutOfBoundsException(ErrorLogger.labeled(index, "Index:", ", Size:").append(this.size).toString());
    }

    @Override
    public final boolean add(Object value) {
        this.checkMutable();
        int count = this.size;
        Object[] current = this.elements;
        // When the array is full it grows to count*3/2+1 slots, so 10 slots become 16 and an empty
        // array becomes 1.
        if (count == current.length) {
            this.elements = Arrays.copyOf(current, count * 3 / 2 + 1);
        }

        Object[] target = this.elements;
        int index = this.size;
        target[index] = value;
        this.size = index + 1;
        this.modCount++;
        return true;
    }

    @Override
    public final Object set(int index, Object value) {
        this.checkMutable();
        this.checkIndex(index);
        Object previous = this.elements[index];
        this.elements[index] = value;
        this.modCount++;
        return previous;
    }

    static {
        EMPTY = new ProtoArrayList(new Object[0], 0);
        EMPTY.mutable = false;
    }
}
