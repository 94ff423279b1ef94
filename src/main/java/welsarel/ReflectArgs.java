package welsarel;

import java.util.ArrayList;
import java.util.List;

/** Helpers on reflected types and argument lists. */
public final class ReflectArgs {
    public static final Class<?>[] EMPTY_TYPES = new Class<?>[0];

    private ReflectArgs() {
    }

    /** Every interface the class and its superclasses implement, with the interfaces they extend, each once. */
    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        List<Class<?>> result = new ArrayList<>();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            addInterfaces(c, result);
        }
        return result;
    }

    private static void addInterfaces(Class<?> cls, List<Class<?>> result) {
        for (Class<?> i : cls.getInterfaces()) {
            if (!result.contains(i)) {
                result.add(i);
                addInterfaces(i, result);
            }
        }
    }

    /** Whether the two lists have the same length, a null list counting as empty. */
    public static boolean sameArgs(Object[] a, Object[] b) {
        return (a == null ? 0 : a.length) == (b == null ? 0 : b.length);
    }
}
