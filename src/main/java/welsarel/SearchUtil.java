package welsarel;

/**
 * Binary searches over sorted arrays.
 */
public final class SearchUtil {
    private SearchUtil() {
    }

    /**
     * The index of the first element greater than value in the ascending array, or of the first
     * element equal to it when inclusive; array.length when every element is smaller.
     */
    public static int ceilIndex(long[] array, long value, boolean inclusive) {
        int low = 0;
        int high = array.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            long v = array[mid];
            if (v < value || (v == value && !inclusive)) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }
}
