/*
 * Comparator over Comparable values with two shared instances. NATURAL_ORDER (id 0) uses natural
 * order and REVERSE_ORDER (any other id) swaps the operands, and each one's reversed returns the
 * other.
 */
package welsarel;

import java.util.Comparator;

public final class ComparableComparator implements Comparator {
    public final int id;
    public static final ComparableComparator REVERSE_ORDER = new ComparableComparator(1);

    public ComparableComparator(int id) {
        this.id = id;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        // Only id 0 breaks out to natural order. For compare(1, 2), natural order gives a negative
        // result and reverse gives a positive one.
        switch (id) {
            case 0: break;
            default:
                Comparable comparable = (Comparable) a;
                Comparable comparable2 = (Comparable) b;
                Intrinsics.checkNotNullParameter(comparable, "a");
                Intrinsics.checkNotNullParameter(comparable2, "b");
                return comparable2.compareTo(comparable);
        }

        Comparable comparable = (Comparable) a;
        Comparable comparable2 = (Comparable) b;
        Intrinsics.checkNotNullParameter(comparable, "a");
        Intrinsics.checkNotNullParameter(comparable2, "b");
        return comparable.compareTo(comparable2);
    }

    public static final ComparableComparator NATURAL_ORDER = new ComparableComparator(0);

    @Override // java.util.Comparator
    public final Comparator reversed() {
        // Returns a shared singleton rather than wrapping this comparator.
        switch (id) {
            case 0: break;
            default: return NATURAL_ORDER;
        }

        return REVERSE_ORDER;
    }
}
