package welsarel;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Cursor helpers for the DAOs.
 */
public final class rf1 {
    private rf1() {
    }

    /**
     * The index of the named column in the cursor; throws IllegalArgumentException when the
     * cursor has no such column.
     */
    public static int h(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
