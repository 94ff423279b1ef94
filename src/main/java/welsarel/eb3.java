package welsarel;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A read query that {@link zt2#k(eb3)} can run: its SQL and the values bound to it.
 */
public interface eb3 extends SupportSQLiteQuery {
}
