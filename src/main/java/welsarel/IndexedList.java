package welsarel;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, SizedList {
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
