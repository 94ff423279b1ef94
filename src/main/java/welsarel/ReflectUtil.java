package welsarel;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Binds a reflection holder: every non-final static field of the holder whose type has a
 * (Class, Field) constructor (FieldAccessor, MethodRef, StaticMethodRef, FieldIntAccessor,
 * ConstructorHelper) is set to a handle on the target class's member of the field's name.
 */
public final class ReflectUtil {
    private static final String TAG = "ReflectUtil";

    private ReflectUtil() {
    }

    /** The target class, or null when this platform lacks it (the handles then stay null). */
    public static Class<?> init(Class<?> holder, String className) {
        try {
            return init(holder, Class.forName(className));
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no class " + className);
            return null;
        }
    }

    public static Class<?> init(Class<?> holder, Class<?> target) {
        for (Field field : holder.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            Constructor<?> ctor;
            try {
                ctor = field.getType().getConstructor(Class.class, Field.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(null, ctor.newInstance(target, field));
            } catch (Exception e) {
                Log.w(TAG, "cannot bind " + target.getName() + "." + field.getName(), e);
            }
        }
        return target;
    }

    /**
     * Calls the method of that name and parameter types, declared by the named class, on the
     * receiver; null when the class or method is missing or the call fails.
     */
    public static Object invokeMethod(String className, Object receiver, String methodName,
            Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(receiver, args);
        } catch (Throwable e) {
            Log.w(TAG, "cannot invoke " + className + "." + methodName, e);
            return null;
        }
    }

    /** The field of that name on the class or its superclasses, made accessible; null if none. */
    static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignore) {
            }
        }
        return null;
    }

    /**
     * The method named after the handle's field, with the parameter types its @MethodParams,
     * @ParamTypes or @Overloads gives, or the first of that name when it has neither; null if none.
     */
    static Method findMethod(Class<?> cls, Field handleField) {
        String name = handleField.getName();
        Class<?>[] params = paramTypes(handleField);
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = null;
                if (params != null) {
                    method = c.getDeclaredMethod(name, params);
                } else {
                    for (Method m : c.getDeclaredMethods()) {
                        if (m.getName().equals(name)) {
                            method = m;
                            break;
                        }
                    }
                }
                if (method != null) {
                    method.setAccessible(true);
                    return method;
                }
            } catch (NoSuchMethodException ignore) {
            }
        }
        return null;
    }

    static Class<?>[] paramTypes(Field handleField) {
        MethodParams methodParams = handleField.getAnnotation(MethodParams.class);
        if (methodParams != null) {
            return methodParams.value();
        }
        String[] names = null;
        ParamTypes paramTypes = handleField.getAnnotation(ParamTypes.class);
        if (paramTypes != null) {
            names = paramTypes.value();
        }
        Overloads overloads = handleField.getAnnotation(Overloads.class);
        if (overloads != null) {
            int best = -1;
            for (Overload overload : overloads.value()) {
                if (overload.minApi() <= android.os.Build.VERSION.SDK_INT && overload.minApi() > best) {
                    best = overload.minApi();
                    names = overload.argClassNames();
                }
            }
        }
        if (names == null) {
            return null;
        }
        Class<?>[] classes = new Class<?>[names.length];
        for (int i = 0; i < names.length; i++) {
            classes[i] = classForName(names[i]);
        }
        return classes;
    }

    private static Class<?> classForName(String name) {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "boolean": return boolean.class;
            case "float": return float.class;
            case "double": return double.class;
            case "byte": return byte.class;
            case "short": return short.class;
            case "char": return char.class;
            default:
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "no class " + name);
                    return null;
                }
        }
    }
}
