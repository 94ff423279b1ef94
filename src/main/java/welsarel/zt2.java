package welsarel;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * Base of the app's Room databases, with the short calls the DAOs make: thread check,
 * transactions, queries, and LiveData that reruns a query whenever its tables change.
 */
public abstract class zt2 extends RoomDatabase {
    /** Makes LiveData of queries over the tables this database tracks. */
    public final Observed d = new Observed(this);

    /** Throws on the main thread unless the builder allowed main-thread queries. */
    public void b() {
        assertNotMainThread();
    }

    /** Begins a transaction. */
    public void c() {
        beginTransaction();
    }

    /** Marks the current transaction successful, so {@link #i()} commits it. */
    public void l() {
        setTransactionSuccessful();
    }

    /** Ends the current transaction: commits if marked successful, else rolls back. */
    public void i() {
        endTransaction();
    }

    /** Runs the query and returns its cursor; the caller closes it. */
    public Cursor k(SupportSQLiteQuery query) {
        return query(query);
    }

    public static final class Observed {
        private final zt2 database;

        Observed(zt2 database) {
            this.database = database;
        }

        /**
         * LiveData holding the result of computeFunction, computed on the query executor while
         * observed and again after every change to one of tableNames.
         */
        public <T> LiveData<T> a(String[] tableNames, Callable<T> computeFunction) {
            return database.getInvalidationTracker().createLiveData(tableNames, false, computeFunction);
        }
    }
}
