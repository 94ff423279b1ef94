package welsarel;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A read query with positional binds (1-based), taken from Room's pool of queries by
 * {@link #a(int, String)} and given back by {@link #release()}.
 */
public final class bu2 implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    private bu2(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** A pooled query for sql that takes argCount bound values. */
    public static bu2 a(int argCount, String sql) {
        return new bu2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    /** Binds a long (ints and 0/1 booleans too) at the given index. */
    public void r(int index, long value) {
        query.bindLong(index, value);
    }

    /** Binds SQL NULL at the given index. */
    public void x(int index) {
        query.bindNull(index);
    }

    /** Binds a string at the given index. */
    public void p(int index, String value) {
        query.bindString(index, value);
    }

    /** Returns the query to the pool; it must not be used afterwards. */
    public void release() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        query.bindTo(program);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
