package welsarel;

import java.lang.reflect.Field;

/**
 * Reads and writes the static field of the target class that has the handle's name. A failed
 * access reads as null and writes nothing.
 */
public class SharedGlobals<T> {
    private final FieldAccessor<T> field;

    public SharedGlobals(Class<?> cls, Field handleField) {
        this.field = new FieldAccessor<>(cls, handleField);
    }

    public T get() {
        return field.get(null);
    }

    public void set(T value) {
        field.set(null, value);
    }
}
