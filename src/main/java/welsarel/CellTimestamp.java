/*
 * Wraps one long field for reflective reads and writes, and swallows every failure in lookup, get
 * and set.
 */
package welsarel;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public final class CellTimestamp {
    private Field field;

    public CellTimestamp(@NonNull Class<?> klass, @NonNull Field field) {
        try {
            // getDeclaredField searches only klass itself, so a field declared on a superclass
            // leaves field null and isAvailable false.
            this.field = klass.getDeclaredField(field.getName());
            this.field.setAccessible(true);
        }
        catch (Exception exception) {}
    }

    public long get(Object obj) {
        try {
            long l = this.field.getLong(obj);
            return l;
        }
        catch (Exception exception) {
            // Also 0 when field is null, so a failure looks like a stored 0.
            return 0L;
        }
    }

    public boolean isAvailable() {
        Field field = this.field;
        boolean bl = false;
        if (field != null) {
            bl = true;
        }
        return bl;
    }

    public void set(Object obj, long l) {
        try {
            this.field.setLong(obj, l);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
