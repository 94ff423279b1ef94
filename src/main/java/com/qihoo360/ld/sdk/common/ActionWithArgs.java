/*
 * Wraps a timestamp and key as a LockUtils.Action whose run passes both to
 * ApiCallRecordDao.updateRecordResult, so the update can run through LockUtils.runInLock.
 */
package com.qihoo360.ld.sdk.common;

import android.support.annotation.NonNull;

import com.qihoo360.ld.sdk.db.ApiCallRecordDao;

public final class ActionWithArgs implements LockUtils.Action{
    public final long time;

    @NonNull
    public final String key;

    public ActionWithArgs(long time, @NonNull String key) {
        this.time = time;
        this.key = key;
    }

    @Override
    public void run() {
        ApiCallRecordDao.updateRecordResult(time, key);
    }
}
