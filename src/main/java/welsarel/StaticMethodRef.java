package welsarel;

import java.lang.reflect.Field;

/**
 * Calls the static method of the target class that has the handle's name (parameter types from
 * the handle's @MethodParams/@ParamTypes). A failed call returns null.
 */
public class StaticMethodRef<T> {
    private final MethodRef<T> method;

    public StaticMethodRef(Class<?> cls, Field handleField) {
        this.method = new MethodRef<>(cls, handleField);
    }

    public boolean isAvailable() {
        return method.isAvailable();
    }

    public T invoke(Object... args) {
        return method.invoke(null, args);
    }
}
