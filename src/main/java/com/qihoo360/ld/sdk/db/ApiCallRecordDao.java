/*
 * Static operations on the api_call_record table. Rows are never physically deleted; the deleted
 * flag marks them. Inserts reuse the id of one flagged row through CONFLICT_REPLACE, so the table
 * does not keep growing. Non-empty results are encrypted with DeviceUtil.encryptString before
 * storage. Queries match only unflagged rows for one appkey and id type within an inclusive time
 * range. Transactional work runs through a TransactionBody passed to runInTransaction.
 */
package com.qihoo360.ld.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo360.ld.sdk.common.DeviceUtil;
import com.qihoo360.ld.sdk.common.Logger2;
import com.qihoo360.ld.sdk.common.ThreadPools;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * API使用记录数据库操作
 */
public final class ApiCallRecordDao {
    /**
     * A single worker thread makes saveRecordAsync inserts run one at a time in submission order.
     */
    private static ExecutorService executor = ThreadPools.newSingleThreadPool();

    /**
     * 逻辑删除365天前的使用记录数据
     */
    public static int markExpiredRecordsDeleted() {
        int updateCount = 0;
        // The cutoff is standard-time local midnight 365 days back. Rows whose time is strictly
        // earlier get flagged, and already flagged rows are left alone.
        long targetTime = DeviceUtil.startOfDayMillisAgo(365);
        SQLiteDatabase db = ApiRecordDbHelper.getInstance().acquireWritableDatabase();
        ContentValues updateRecord = new ContentValues();
        updateRecord.put("deleted", 1);
        updateCount = db.update("api_call_record", updateRecord,
                "deleted=? AND time <?",
                new String[]{"0", String.valueOf(targetTime)});
        return updateCount;
    }


    public static int updateRecordResult(long recordId, String result) {
        int updateCount = 0 ;
        SQLiteDatabase db = ApiRecordDbHelper.getInstance().acquireWritableDatabase();

        // 尝试加密返回值
        if (result != null && !result.isEmpty()) {
            // If encryption fails, encryptString returns the plaintext, which is then stored as
            // is.
            result = DeviceUtil.encryptString(result);
        }

        ContentValues updateRecord = new ContentValues();
        // api_state is set to 1 whether or not a result was given.
        updateRecord.put("api_state", 1);
        updateRecord.put("api_result", result);
        updateCount = db.update("api_call_record",
                updateRecord,
                "id =?"
                , new String[]{String.valueOf(recordId)});

        return updateCount ;
    }

    /**
     * 分页查询：获取某一段时间内的API使用记录
     *
     * @param appkey    应用identity
     * @param idType    API使用ID类型
     * @param startTime 起始时间戳
     * @param endTime   终止时间戳
     * @param limit     分页查询的当前页记录数
     * @param offset    当前页记录数起点偏移
     * @return 返回已查询的记录列表
     */
    public static List<Long> queryRecordTimes(SQLiteDatabase db, String appkey, int idType, int limit, long offset, long startTime, long endTime) {
        Logger2.logDebug("getRecordTimesByLimit pageSize: " + limit + " ,offset: " + offset);
        List<Long> times = new ArrayList<>();
        Cursor cursor = db.query("api_call_record",
                new String[]{"time"},
                "deleted=? AND id_type=? AND appkey=? AND time >=? AND time <=?",
                new String[]{"0", String.valueOf(idType), appkey, String.valueOf(startTime), String.valueOf(endTime)}, null, null, "create_time DESC", offset + "," + limit);
        if (cursor.moveToFirst()) {
            do {
                times.add(cursor.getLong(cursor.getColumnIndex("time")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return times;
    }


    public static int countRecords(SQLiteDatabase db, String appkey, int idType, long startTime, long endTime) {
        int count;
        Cursor cursor = db.query("api_call_record", null,
                "deleted=? AND id_type=? AND appkey=? AND time>=? AND time<=?",
                new String[]{"0", String.valueOf(idType), appkey, String.valueOf(startTime), String.valueOf(endTime)}, null, null, null, null);
        // 获取匹配的记录条数
        count = cursor.getCount();
        //关闭游标
        cursor.close();
        return count ;
    }

    public static void runInTransaction(SQLiteDatabase db, TransactionBody transaction) throws Exception {
        try {
            // Commits only if execute returns normally; any exception skips
            // setTransactionSuccessful, so endTransaction rolls the work back.
            db.beginTransaction();
            transaction.execute(db);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // Only java.sql.SQLException is logged here; other exceptions still propagate, but
            // without a log.
            Logger2.logException("execute transaction error.", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 添加API使用记录
     *
     * @param appkey     应用唯一标识
     * @param idType     ID类型
     * @param timeStamp  时间戳
     * @param expireTime 创建时间
     * @param result     调用结果，入库前加密
     */
    public static void saveRecordAsync(String appkey, int idType, final long timeStamp, final long expireTime, String result) {
        // Returns at once; failures are only logged by MyRunnable on the executor thread.
        executor.submit(new MyRunnable(idType, timeStamp, expireTime, appkey, result));
    }

    public static long insertRecord(String appkey, int idType, final long timeStamp, final long expireTime, String result) throws SQLException {
        SQLiteDatabase db = ApiRecordDbHelper.getInstance().acquireWritableDatabase();
        Long recordId = null;
        // Looks for any soft-deleted row whose id can be reused; if none exists, recordId stays
        // null.
        Cursor cursor = db.query("api_call_record",
                new String[]{"id"},
                "deleted=?",
                new String[]{"1"}, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                recordId = cursor.getLong(cursor.getColumnIndex("id"));
            }
        } finally {
            cursor.close();
        }

        /******************* val 加密 start ****************************/
        int apiState = 0 ;
        // 尝试加密返回值
        if (result != null && !result.isEmpty()) {
            String encryptedResult = DeviceUtil.encryptString(result);
            result = encryptedResult ;

            // api_state 1 marks a row stored with a non-empty result; otherwise it is 0.
            apiState = 1 ;
        }
        /******************* val 加密 end ****************************/

        ContentValues values = new ContentValues();
        values.put("appkey", appkey);
        values.put("id_type", idType);
        values.put("time", timeStamp);
        values.put("deleted", 0);
        values.put("create_time", expireTime);
        values.put("api_state", apiState);
        // api_result is NOT NULL in the schema, so a missing result is stored as "".
        values.put("api_result" , result==null?"":result);
        if (recordId != null) {
            // Giving an existing id with CONFLICT_REPLACE overwrites that flagged row instead of
            // adding a new one.
            values.put("id", recordId);
        }
        long id = db.insertWithOnConflict("api_call_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        Logger2.logDebug("recordId: " + id);
        // insertWithOnConflict returns -1 on error, which becomes an SQLException for the caller.
        if (id < 0) {
            throw new SQLException("error insert record:" + id);
        }

        return id;
    }


    /**
     * 数据库操作事务内任务提交入口
     */
    public interface TransactionBody {
        /**
         * 需要在事务内执行的任务
         *
         * @param db
         */
        void execute(SQLiteDatabase db) throws Exception;
    }

    /**
     * Carries one insert's arguments to the executor thread; only SQLException is caught and
     * logged.
     */
    static class MyRunnable implements Runnable {

        private final int idType;
        private final long timeStamp;
        private final long expireTime;
        private final String appkey;
        private final String result ;

        public MyRunnable(int idType, long timeStamp, long expireTime, String appkey, String result) {
            this.idType = idType;
            this.timeStamp = timeStamp;
            this.expireTime = expireTime;
            this.appkey = appkey;
            this.result = result ;
        }

        @Override
        public void run() {
            try {
                long id = insertRecord(appkey, idType, timeStamp, expireTime, result);
                Logger2.logDebug("insert record: " + id + ", appkey=" + appkey + "； idType: "+ idType);

            } catch (SQLException ex) {
                Logger2.logException("saveRecordAsync error.", ex);

            }
        }
    }
}
