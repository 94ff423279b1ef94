/*
 * Runs inside ApiCallRecordDao.runInTransaction. It counts matching rows, derives the page offset,
 * fetches that page's timestamps and fills the shared APIUseInfo before calling the callback.
 * Example: pageNum 3, pageSize 10 and 25 rows give offset 20; the page query returns the last 5
 * rows, and totalNum is 25/10 + 1 = 3.
 */
package com.qihoo360.ld.sdk.query;

import android.database.sqlite.SQLiteDatabase;

import com.qihoo360.ld.sdk.APIUseCallBack;
import com.qihoo360.ld.sdk.APIUseInfo;
import com.qihoo360.ld.sdk.LDConfig;
import com.qihoo360.ld.sdk.common.Logger2;
import com.qihoo360.ld.sdk.db.ApiCallRecordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询API使用记录的具体任务逻辑封装
 */
public final class ApiRecordQueryTask
        implements ApiCallRecordDao.TransactionBody {
    public final LDConfig config;
    public final APIUseCallBack callback;
    public final APIUseInfo info;
    public final ApiRecordQueryInfo query;

    public ApiRecordQueryTask(LDConfig config,
                              ApiRecordQueryInfo param,
                              APIUseInfo info,
                              APIUseCallBack callBack) {
        this.config = config;
        this.query = param;
        this.info = info;
        this.callback = callBack;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        int totalCount = ApiCallRecordDao.countRecords(db,
                config.getAppkey(),
                query.idType.getType(),
                query.startTime,
                query.endTime);
        Logger2.logDebug("queryAPICallRecord totalCount: " + totalCount);
        long offset = (long) (query.pageNum - 1) * query.pageSize;
        Logger2.logDebug("offset: " + offset);
        // A pageNum of 0 or below gives a negative offset; clamping it to 0 returns the first
        // page.
        if (offset < 0) {
            offset = 0;
        }
        long totalSize = totalCount;
        List<Long> recordTimes = new ArrayList<>();
        // When the offset is at or past the row count, the page query is skipped and the history
        // list stays empty.
        if (offset < totalSize) {
            //查询当前页
            recordTimes = ApiCallRecordDao.queryRecordTimes(db,
                    config.getAppkey(),
                    query.idType.getType(),
                    query.pageSize,
                    offset,
                    query.startTime,
                    query.endTime);
        }
        //结果回调
        info.setSuccess(true);
        info.setErrorCode(query.status);
        info.setStartTime(query.startTime);
        info.setEndTime(query.endTime);
        info.setTotalSize(totalSize);
        info.setPageNum(query.pageNum);
        // Rounds up, so 30 rows with pageSize 10 give 3 pages and 31 rows give 4. A pageSize of 0
        // throws ArithmeticException, and the caller turns that into a success=false callback.
        info.setTotalNum(totalCount / query.pageSize + (totalCount % query.pageSize != 0 ? 1 : 0));
        info.setApiHistory(recordTimes);
        callback.onValue(info);
    }
}
