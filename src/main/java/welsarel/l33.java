package welsarel;

import androidx.room.SharedSQLiteStatement;

/**
 * A write statement compiled once per DAO and shared between calls. {@link #acquire()} hands out
 * the cached statement when it is free (a fresh one while it is in use); {@link #release(fb3)}
 * gives it back. Backed by Room's SharedSQLiteStatement.
 */
public abstract class l33 {
    private final SharedSQLiteStatement shared;

    public l33(zt2 database) {
        this.shared = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return l33.this.createQuery();
            }
        };
    }

    /** The SQL of this statement, with ? for each bound value. */
    public abstract String createQuery();

    public fb3 acquire() {
        return new fb3(shared.acquire());
    }

    public void release(fb3 statement) {
        shared.release(statement.statement);
    }
}
