/*
 * Resolves an int field on oClass that has the same name as the given field, makes it accessible,
 * and reads or writes it. get returns 0 and set does nothing when the field is missing or the
 * access fails.
 */
package welsarel;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public final class FieldIntAccessor {
    private Field field;

    public FieldIntAccessor(@NonNull Class<?> oClass, @NonNull Field field) {
        try {
            // Only the name of the passed field is used, so the declaring holder's field name must
            // match the target field's name exactly.
            this.field = oClass.getDeclaredField(field.getName());
            this.field.setAccessible(true);
        } catch (Exception ignore) {
        }
    }

    public int get(Object obj) {
        try {
            return field.getInt(obj);
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isAvailable() {
        return field != null;
    }

    public void set(Object obj, int value) {
        try {
            field.setInt(obj, value);
        } catch (Exception ignore) {
        }
    }
}
