/*
 * Runs an Action while holding a ProcessLock on LD_SP_LOCK_FILE, passing useFileLock through to
 * ProcessLock.open.
 */
package com.qihoo360.ld.sdk.common;

import android.content.Context;
import android.support.annotation.NonNull;

public final class LockUtils {

    /**
     * Any exception from opening, locking or the action is logged rather than rethrown, so callers
     * cannot tell whether the action ran; unlock and close are attempted whenever open returned a
     * lock.
     */
    public static void runInLock(@NonNull Context context, boolean useFileLock, @NonNull LockUtils.Action action) {
        ProcessLock processLock = null;
        try {
            processLock = ProcessLock.open(context, "LD_SP_LOCK_FILE", useFileLock);
            processLock.lock();

            action.run();
        } catch (Exception e) {
            Logger2.logException("enqueueTransaction", e);
        } finally {
            if (processLock != null) {
                try {
                    processLock.unlock();
                    processLock.close();
                } catch (Exception exception) {
                    // ignore
                }
            }
        }
    }


    public interface Action {
        void run() throws Exception;
    }
}
