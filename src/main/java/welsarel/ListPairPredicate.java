/*
 * Tests a pair of ArrayLists and returns a boolean result.
 */
package welsarel;

import java.util.ArrayList;

public interface ListPairPredicate {
    boolean test(ArrayList arrayList, ArrayList arrayList2);
}
