package welsarel;

import android.os.Build;

/** The device's maker, model and SDK level, as the device checks read them. */
public final class ComponentFactory {
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String model = Build.MODEL;
    public static final int sdkInt = Build.VERSION.SDK_INT;

    /** Component ids registered so far, in order (EqualityConstant registers 0 to 2 as it loads). */
    public static final java.util.List<Integer> registered = new java.util.ArrayList<>();

    private ComponentFactory() {
    }

    public static void register(int id) {
        registered.add(id);
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Index of the last element below value or, when inclusive, of the first element equal to it
     * if there is one; at least 0.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        int index = java.util.Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return Math.max(0, index);
    }
}
