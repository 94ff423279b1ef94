package welsarel;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts entities of type T with one shared INSERT statement: a subclass gives the SQL
 * ({@code createQuery}) and binds one entity's values ({@link #bind(fb3, Object)}). Backed by Room's
 * EntityInsertionAdapter, whose {@code insert} acquires, binds, executes and releases.
 */
public abstract class rr0<T> extends EntityInsertionAdapter<T> {

    public rr0(zt2 database) {
        super(database);
    }

    @Override
    public abstract String createQuery();

    public abstract void bind(fb3 statement, T entity);

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        bind(new fb3(statement), entity);
    }
}
