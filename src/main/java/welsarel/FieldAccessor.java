package welsarel;

import java.lang.reflect.Field;

/**
 * Reads and writes the field of the target class that has the handle's name. A failed access reads
 * as null and writes nothing.
 */
public class FieldAccessor<T> {
    private final Field field;

    public FieldAccessor(Class<?> cls, Field handleField) {
        this.field = ReflectUtil.findField(cls, handleField.getName());
    }

    public boolean isAvailable() {
        return field != null;
    }

    @SuppressWarnings("unchecked")
    public T get(Object obj) {
        try {
            return (T) field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public void set(Object obj, T value) {
        try {
            field.set(obj, value);
        } catch (Exception ignore) {
        }
    }
}
