package welsarel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Small helpers over collections: copies for safe iteration, in-place sorting, bulk adding, and the
 * shared table of hexadecimal digits.
 */
public final class CollectionUtils {
    /** The lower-case hexadecimal digits, indexed by their value. */
    public static final char[] CHAR_TABLE = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private CollectionUtils() {
    }

    /**
     * A copy of the collection taken at once, so callers may iterate it while the original
     * changes. Null elements, as left by weakly held entries, are skipped.
     */
    public static <T> ArrayList<T> snapshot(Collection<T> collection) {
        ArrayList<T> copy = new ArrayList<>(collection.size());
        for (T element : collection) {
            if (element != null) {
                copy.add(element);
            }
        }
        return copy;
    }

    /** Sorts the list in place by the comparator; lists of fewer than two elements are left as they are. */
    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    /** Adds every element to destination in order; returns whether destination changed. */
    public static <T> boolean addAll(Iterable<? extends T> elements, Collection<? super T> destination) {
        if (elements instanceof Collection) {
            return destination.addAll((Collection<? extends T>) elements);
        }
        boolean changed = false;
        for (T element : elements) {
            if (destination.add(element)) {
                changed = true;
            }
        }
        return changed;
    }
}
