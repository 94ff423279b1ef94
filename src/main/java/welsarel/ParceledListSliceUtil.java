/*
 * Looks up the hidden ParceledListSlice class by name and uses it to test whether an object is an
 * instance of it.
 */
package welsarel;

public class ParceledListSliceUtil {

    private static Class cachedSliceClass;

    public static Class getParceledListSliceClass() throws ClassNotFoundException {
        // Only a successful lookup is cached; a failed forName throws and is attempted again on
        // the next call.
        if (cachedSliceClass == null) {
            cachedSliceClass = Class.forName("android.content.pm.ParceledListSlice");
        }
        return cachedSliceClass;
    }

    public static boolean isParceledListSlice(Object obj) {
        if (obj == null) {
            return false;
        } else {
            try {
                Class sliceClass = getParceledListSliceClass();
                return sliceClass.isInstance(obj);
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }
}
