/*
 * Adds only the RandomAccess marker to BackedSubList; the constructor passes its four arguments
 * straight to the superclass.
 */
package welsarel;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessChild
        extends BackedSubList
        implements RandomAccess {
    public RandomAccessChild(AbstractMap map, Object k, List list, BackedSubList backedSubList) {
        super(map, k, list, backedSubList);
    }
}
