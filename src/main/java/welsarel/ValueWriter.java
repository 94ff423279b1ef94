package welsarel;

import java.util.Iterator;
import java.util.Set;

/**
 * Shared helpers of the writers: the ad layer's debug line (message, then tag) and the hash of a
 * set as Set.hashCode defines it.
 */
public class ValueWriter {

    public static void log(String message, String tag) {
        AppLogger.log(message, tag);
    }

    /** The sum of the elements' hashes, null counting 0, as Set.hashCode requires. */
    public static int hashOfSet(Set<?> set) {
        int hash = 0;
        Iterator<?> it = set.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
