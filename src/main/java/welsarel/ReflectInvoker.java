package welsarel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method of a target object by name: either with the given parameter types, or with the
 * first public method of that name whose parameters take the arguments.
 */
public final class ReflectInvoker {

    private ReflectInvoker() {
    }

    public static Object invoke(Object target, String name, Class<?>[] parameterTypes, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = target.getClass().getMethod(name, parameterTypes);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object invoke(Object target, String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object[] values = args == null ? new Object[0] : args;
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), values)) {
                method.setAccessible(true);
                return method.invoke(target, values);
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] types, Object[] values) {
        if (types.length != values.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (values[i] == null) {
                if (type.isPrimitive()) {
                    return false;
                }
            } else if (!box(type).isInstance(values[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == char.class) {
            return Character.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == float.class) {
            return Float.class;
        }
        return Double.class;
    }
}
