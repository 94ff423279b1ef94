/*
 * Finds a declared constructor of oClass reflectively, taking its parameter types from annotations
 * on the given field. FieldClasses supplies Class objects directly, ParamTypes supplies class
 * names loaded with Class.forName, and no annotation means the no-argument constructor. Every
 * lookup failure is swallowed, so callers check isAvailable. Both newInstance overloads return
 * null when the call fails.
 */
package welsarel;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class ConstructorHelper<T> {
    private Constructor<?> constructor;

    @SuppressWarnings("unchecked")
    public ConstructorHelper(@NonNull Class<?> oClass, @NonNull Field field)
            throws NoSuchMethodException {
        try {
            if (field.isAnnotationPresent(FieldClasses.class)) {
                Class<?>[] paramTypes = field.getAnnotation(FieldClasses.class).value();
                constructor = oClass.getDeclaredConstructor(paramTypes);
            } else if (field.isAnnotationPresent(ParamTypes.class)) {
                String[] paramTypes = field.getAnnotation(ParamTypes.class).value();
                Class[] classes = new Class[paramTypes.length];
                for (int i = 0; i < paramTypes.length; i++) {
                    try {
                        // A name that fails to load is only printed and leaves a null entry in
                        // classes, and the lookup below then runs with that entry.
                        classes[i] = Class.forName(paramTypes[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                constructor = oClass.getDeclaredConstructor(classes);
            } else {
                constructor = oClass.getDeclaredConstructor();
            }
            // Lets non-public constructors be invoked; a failed lookup never reaches this line and
            // leaves constructor null.
            constructor.setAccessible(true);
        } catch (Exception ignore) {
        }
    }

    public boolean isAvailable() {
        return constructor != null;
    }

    public T newInstance() {
        T t = null;
        try {
            //noinspection unchecked
            t = (T) constructor.newInstance();
        } catch (Exception ignore) {
        }
        return t;
    }

    /**
     * The arguments must match the resolved parameter types in count and order, or the call
     * returns null.
     */
    public T newInstance(Object... args) {
        try {
            //noinspection unchecked
            return (T) constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }
}
