/*
 * Subclasses supply the table name and all storage operations. This class only builds the create
 * statement that defines the record columns.
 */
package welsarel;

import java.util.ArrayList;

public abstract class PersistentQueue {
    public abstract boolean isEmpty();

    public abstract int getPendingCount();

    public abstract long getTotalSize();

    public abstract InsertResult insertRecord(String dataId, byte[] data, int priority, int retryCount);

    public abstract void updateRecords(ArrayList records, UpdateCallback callback);

    /**
     * IF NOT EXISTS lets this run on every open, and the UNIQUE data_id means two records with the
     * same id cannot both exist in the table.
     */
    public final String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data_id TEXT UNIQUE, data BLOB, priority INTEGER DEFAULT 0, upload_retry_count INTEGER DEFAULT 0, create_time INTEGER);";
    }

    public abstract int getRetryCount();

    public abstract long getCreateTime();

    public abstract QueueCursor getCursorCursor();

    public abstract int getPriority();

    public abstract String getTableName();

    public abstract long getLastInsertTime();
}
