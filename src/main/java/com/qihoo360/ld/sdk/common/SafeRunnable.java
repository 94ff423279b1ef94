/*
 * Serves as a Runnable base whose run calls execute and logs, rather than propagates, any
 * Throwable, including Errors.
 */
package com.qihoo360.ld.sdk.common;

public abstract class SafeRunnable implements Runnable {

    public abstract void execute() throws Throwable;

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            Logger2.logException("execute runnable error.", e);
        }
    }
}
