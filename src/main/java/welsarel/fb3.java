package welsarel;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A compiled write statement as the DAOs see it: positional binds (1-based) and one execution.
 * Wraps the Room statement that {@link l33} handed out.
 */
public final class fb3 {
    final SupportSQLiteStatement statement;

    public fb3(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    /** Binds a long (ints and 0/1 booleans too) at the given index. */
    public void r(int index, long value) {
        statement.bindLong(index, value);
    }

    /** Binds SQL NULL at the given index. */
    public void x(int index) {
        statement.bindNull(index);
    }

    /** Binds a string at the given index. */
    public void p(int index, String value) {
        statement.bindString(index, value);
    }

    /** Binds a blob at the given index. */
    public void t(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    /** Runs an UPDATE or DELETE and returns the number of rows it changed. */
    public int u() {
        return statement.executeUpdateDelete();
    }
}
