package welsarel;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Ranks candidate parameter lists by how closely argument types fit, and checks assignability with
 * optional boxing.
 */
class MethodMatcher {

    /**
     * Ordered so that primitiveDistance walks one step per entry, which makes the order the cost.
     * boolean is absent, so it never widens.
     */
    private static final Class<?>[] PRIMITIVE_TYPES = new Class<?>[]{
            byte.class,
            short.class,
            char.class,
            int.class,
            long.class,
            float.class,
            double.class};

    private static final Map<Class<?>, Class<?>> BOX_MAP = new HashMap<Class<?>, Class<?>>();

    private static final Map<Class<?>, Class<?>> UNBOX_MAP = new HashMap<Class<?>, Class<?>>();

    static {
        // java.lang.Boolean Mapping
        BOX_MAP.put(boolean.class, Boolean.class);
        // java.lang.Byte Mapping
        BOX_MAP.put(byte.class, Byte.class);
        // java.lang.Character Mapping
        BOX_MAP.put(char.class, Character.class);
        // java.lang.Short Mapping
        BOX_MAP.put(short.class, Short.class);
        // java.lang.Integer Mapping
        BOX_MAP.put(int.class, Integer.class);
        // java.lang.Long Mapping
        BOX_MAP.put(long.class, Long.class);
        // java.lang.Double Mapping
        BOX_MAP.put(double.class, Double.class);
        // java.lang.Float Mapping
        BOX_MAP.put(float.class, Float.class);
        // java.lang.Void Mapping
        BOX_MAP.put(void.class, void.class);

        // Primitive equivalent
        for (Class<?> primitiveClass : BOX_MAP.keySet()) {
            // void maps to itself and is left out of UNBOX_MAP, so unboxType gives null for
            // anything but the eight wrappers.
            Class<?> boxClass = BOX_MAP.get(primitiveClass);
            if (!primitiveClass.equals(boxClass)) {
                UNBOX_MAP.put(boxClass, primitiveClass);
            }
        }
    }

    /**
     * Distance from src to dest: 1 per superclass step, 0.25 once an assignable interface is
     * reached, and 1.5 more if dest is never reached in the superclass chain. Primitive
     * destinations are measured by {@link #primitiveDistance}.
     */
    private static float classDistance(final Class<?> src, final Class<?> dest) {
        // Examples: ArrayList to List costs 0.25 because the interface is assignable at once.
        // Integer to Number costs 1. Integer to String costs 3 steps to null plus 1.5, giving 4.5.
        float distance = 0f;
        Class<?> cls = src;
        if (dest.isPrimitive()) {
            return primitiveDistance(src, dest);
        }
        while (cls != null && !dest.equals(cls)) {
            if (dest.isInterface()) {
                if (isAssignable(cls, dest)) {
                    distance += 0.25f;
                    break;
                }
            }
            distance++;
            cls = cls.getSuperclass();
        }
        if (cls == null) {
            // dest was not found in the superclass chain
            distance += 1.5f;
        }
        return distance;
    }

    /**
     * A "distance" value for how "close" a set of argument types is to a set of method types.
     * The lower the number the closer the match.
     *
     * @param args        the actual argument types
     * @param methodTypes the expected parameter types
     * @return the "distance"
     */
    private static float totalDistance(final Class<?>[] args, final Class<?>[] methodTypes) {
        float distance = 0;
        // methodTypes must have at least args.length entries.
        for (int i = 0; i < args.length; i++) {
            distance += classDistance(args[i], methodTypes[i]);
        }
        return distance;
    }

    /**
     * Attempts to make a public member of a package-private class accessible. Returns
     * <code>true</code> on success, <code>false</code> otherwise.
     *
     * @param o accessible object to attempt to make accessible
     * @return a boolean
     */
    public static boolean makeAccessible(final AccessibleObject o) {
        // Only public members of classes with no access modifier are changed. A SecurityException
        // leaves the result false.
        if (o != null && !o.isAccessible()) {
            final Member m = (Member) o;
            if (!o.isAccessible() && Modifier.isPublic(m.getModifiers())
                    && isPublicModifier(m.getDeclaringClass().getModifiers())) {
                try {
                    o.setAccessible(true);
                    return true;
                } catch (final SecurityException e) {
                }
            }
        }
        return false;
    }

    private static float primitiveDistance(final Class<?> src, final Class<?> dest) {
        // A boxed source costs 0.1 for unboxing, then 0.1 per step along PRIMITIVE_TYPES until
        // dest is reached. Integer to long is 0.2; byte to int is 0.3.
        Class<?> cls = src;
        float distance = 0.0f;
        if (!cls.isPrimitive()) {
            // slight unwrapping penalty
            distance += 0.1f;
            cls = unboxType(cls);
        }

        for (int i = 0; cls != dest && i < PRIMITIVE_TYPES.length; i++) {
            if (cls == PRIMITIVE_TYPES[i]) {
                distance += 0.1f;
                if (i < PRIMITIVE_TYPES.length - 1) {
                    cls = PRIMITIVE_TYPES[i + 1];
                }
            }
        }

        return distance;
    }

    /**
     * <p>
     * Returns whether a given set of modifiers implies package access.
     * </p>
     *
     * @param modifiers to test
     * @return {@code true} unless {@code package}/{@code protected}/{@code private} modifier
     * detected
     */
    private static boolean isPublicModifier(final int modifiers) {
        // True only when none of private, protected or public is set, which means package access.
        return (modifiers & (Modifier.PRIVATE | Modifier.PROTECTED | Modifier.PUBLIC)) == 0;
    }

    public static int compareMatch(
            final Class<?>[] parameterTypes1,
            final Class<?>[] parameterTypes2,
            final Class<?>[] parameterTypes) {
        // Returns -1 when parameterTypes1 fits more closely, 1 when parameterTypes2 does, and 0 on
        // a tie, in the form a Comparator expects.
        final float d1 = totalDistance(parameterTypes, parameterTypes1);
        final float d2 = totalDistance(parameterTypes, parameterTypes2);

        if (d1 < d2) {
            return -1;
        } else if (d2 < d1) {
            return 1;
        }
        return 0;
    }

    public static boolean isAssignable(final Class<?> src, final Class<?> dest) {
        return isAssignableMaybeBoxed(src, dest, true);
    }

    public static boolean isAssignableMaybeBoxed(Class<?> src, final Class<?> dest, boolean autoboxing) {
        if (dest == null) {
            return false;
        }
        // A null source stands for a null argument: it fits any reference type but no primitive.
        if (src == null) {
            return !dest.isPrimitive();
        }

        // Boxing first moves src to dest's kind, so int matches Integer and Integer reaches long
        // through int widening.
        if (autoboxing) {
            if (src.isPrimitive() && !dest.isPrimitive()) {
                src = boxType(src);
                if (src == null) {
                    return false;
                }
            }
            if (dest.isPrimitive() && !src.isPrimitive()) {
                src = unboxType(src);
                if (src == null) {
                    return false;
                }
            }
        }
        if (src.equals(dest)) {
            return true;
        }
        // Widening follows Java: byte to short upward, short and char to int upward, float only to
        // double; boolean and double widen to nothing.
        if (src.isPrimitive()) {
            if (!dest.isPrimitive()) {
                return false;
            }
            if (Integer.TYPE.equals(src)) {
                return Long.TYPE.equals(dest)
                        || Float.TYPE.equals(dest)
                        || Double.TYPE.equals(dest);
            }
            if (Long.TYPE.equals(src)) {
                return Float.TYPE.equals(dest)
                        || Double.TYPE.equals(dest);
            }
            if (Boolean.TYPE.equals(src)) {
                return false;
            }
            if (Double.TYPE.equals(src)) {
                return false;
            }
            if (Float.TYPE.equals(src)) {
                return Double.TYPE.equals(dest);
            }
            if (Character.TYPE.equals(src)) {
                return Integer.TYPE.equals(dest)
                        || Long.TYPE.equals(dest)
                        || Float.TYPE.equals(dest)
                        || Double.TYPE.equals(dest);
            }
            if (Short.TYPE.equals(src)) {
                return Integer.TYPE.equals(dest)
                        || Long.TYPE.equals(dest)
                        || Float.TYPE.equals(dest)
                        || Double.TYPE.equals(dest);
            }
            if (Byte.TYPE.equals(src)) {
                return Short.TYPE.equals(dest)
                        || Integer.TYPE.equals(dest)
                        || Long.TYPE.equals(dest)
                        || Float.TYPE.equals(dest)
                        || Double.TYPE.equals(dest);
            }
            return false;
        }
        return dest.isAssignableFrom(src);
    }

    public static boolean isPublicMember(final Member member) {
        return member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic();
    }

    /**
     * Compares the <b>assignable</b> relationship between two arrays of types.
     *
     * @param params     source types as an array of <code>Class&lt;?&gt;</code> objects.
     * @param args       target types as an array of <code>Class&lt;?&gt;</code> objects.
     * @param autoBoxing whether to perform primitive / boxed type matching
     * @return true if every type in params is assignable to the type at the same place in args.
     */
    public static boolean isParamsAssignable(Class<?>[] params, Class<?>[] args,
                                             final boolean autoBoxing) {
        // The pair must pass sameArgs before null arrays are treated as empty.
        if (!ReflectArgs.sameArgs(params, args)) {
            return false;
        }
        if (params == null) {
            params = ReflectArgs.EMPTY_TYPES;
        }
        if (args == null) {
            args = ReflectArgs.EMPTY_TYPES;
        }
        for (int i = 0; i < params.length; i++) {
            if (!isAssignableMaybeBoxed(params[i], args[i], autoBoxing)) {
                return false;
            }
        }
        return true;
    }

    public static Class<?> unboxType(final Class<?> src) {
        return UNBOX_MAP.get(src);
    }

    public static Class<?> boxType(final Class<?> src) {
        // Null and non-primitive classes pass through unchanged.
        if (src == null || !src.isPrimitive()) {
            return src;
        }
        return BOX_MAP.get(src);
    }
}
