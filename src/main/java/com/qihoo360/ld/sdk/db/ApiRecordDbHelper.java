/*
 * A process-wide SQLiteOpenHelper for "ldsdk.db" at schema version 1. initialize(context) must run
 * first; getInstance throws IllegalStateException until it has. acquireWritableDatabase opens the
 * database on its first call and hands the same handle to later callers. onCreate builds the
 * api_call_record table and its index.
 */
package com.qihoo360.ld.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qihoo360.ld.sdk.common.Logger2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * SQLite数据库支持类
 */
public class ApiRecordDbHelper extends SQLiteOpenHelper {

    private static ApiRecordDbHelper instance;

    private SQLiteDatabase database;

    private final AtomicInteger openCounter = new AtomicInteger();

    private String dbTag = "b" ;

    public static  synchronized ApiRecordDbHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("b is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Later calls are ignored, so the first Context passed in is the one kept.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new ApiRecordDbHelper(context);
        }
    }

    private ApiRecordDbHelper(Context context) {
        // 指定数据库名和版本号，CursorFactory类不填写，默认为null
        super(context, "ldsdk.db", null, 1);
        Logger2.logDebug("MyDatabaseHelper ldsdk.db");
    }

    public final synchronized SQLiteDatabase acquireWritableDatabase() {
        // Only the first acquire opens the database; later calls return the stored handle.
        if (openCounter.incrementAndGet() == 1) {
            this.database = getWritableDatabase();
            Logger2.logDebug("getWritableDatabase");
        }
        return database;
    }

    public final synchronized SQLiteDatabase acquireReadableDatabase() {
        // Not counted by openCounter; it returns whatever the helper's getReadableDatabase gives.
        return getReadableDatabase();
    }

    /**
     * 第一次创建数据库的时候调用。
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger2.logDebug("onCreate ldsdk.db");
        StringBuilder sqlSb = new StringBuilder();
        sqlSb.append("create table ");
        sqlSb.append("api_call_record");
        sqlSb.append("(");
        sqlSb.append("id").append(" INTEGER primary key autoincrement,");
        sqlSb.append("appkey").append(" VARCHAR(60) not null,");
        sqlSb.append("id_type").append(" INTEGER not null,");
        sqlSb.append("time").append(" INTEGER not null,");
        sqlSb.append("create_time").append(" INTEGER not null,");
        sqlSb.append("api_state").append(" INTEGER not null,");
        sqlSb.append("api_result").append(" NVARCHAR(200) not null,");
        sqlSb.append("deleted").append(" INTEGER not null);");
        db.execSQL(sqlSb.toString());

        // 创建索引，提升查询速度
        db.execSQL("CREATE INDEX api_call_record_index ON api_call_record (id_type , appkey , time);");
    }

    /**
     * 数据库版本升级时调用，当前仅记录日志
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No schema change happens on upgrade.
        Logger2.logDebug("onUpgrade 1");
    }
}
