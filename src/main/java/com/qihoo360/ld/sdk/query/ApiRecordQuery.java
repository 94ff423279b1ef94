/*
 * Runs a paged API-record query under the "LD_SP_LOCK_FILE" process lock, the same lock
 * DeviceUtil.recordApiUse takes. The query runs as an ApiRecordQueryTask inside a transaction on
 * the readable database, and that task delivers the result through the callback. If the task
 * throws, the callback gets an APIUseInfo with success false. If opening or taking the lock fails,
 * the error is only logged and the callback is not called.
 */
package com.qihoo360.ld.sdk.query;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo360.ld.sdk.APIUseCallBack;
import com.qihoo360.ld.sdk.APIUseInfo;
import com.qihoo360.ld.sdk.LDConfig;
import com.qihoo360.ld.sdk.common.Logger2;
import com.qihoo360.ld.sdk.common.ProcessLock;
import com.qihoo360.ld.sdk.db.ApiCallRecordDao;
import com.qihoo360.ld.sdk.db.ApiRecordDbHelper;

/**
 * 查询指定条件的API使用记录
 */
public final class ApiRecordQuery {

    public static void queryApiRecords(Context context, LDConfig request, ApiRecordQueryInfo param, APIUseCallBack callBack) throws Exception {
        ProcessLock processLock = null;
        try {
            processLock = ProcessLock.open(context, "LD_SP_LOCK_FILE", request.isEnableFileLock());
            processLock.lock();

            final APIUseInfo useInfo = new APIUseInfo();
            try {
                SQLiteDatabase database = ApiRecordDbHelper.getInstance().acquireReadableDatabase();
                ApiCallRecordDao.runInTransaction(database, new ApiRecordQueryTask(request, param, useInfo, callBack));
            } catch (Exception e) {
                Logger2.logException("queryAPICallRecord err", e);
                useInfo.setSuccess(false);
                callBack.onValue(useInfo);
            }
        } catch (Exception e) {
            Logger2.logException("queryAPICallRecordWithFileLock", e);
        } finally {
            try {
                if (processLock != null) {
                    processLock.unlock();
                    processLock.close();
                }
            } catch (Exception e) {

            }
        }
    }
}
