/*
 * A callback handed a ListIterator to act on.
 */
package welsarel;

import java.util.ListIterator;

public interface ListIteratorVisitor {
    void visit(ListIterator itemIterable);
}
