/*
 * Serves as a Runnable base for report tasks. When waitForDeviceId is set and no device id exists
 * yet, run polls for one before calling the subclass's execute. Every Throwable from the wait or
 * from execute is swallowed.
 */
package com.qihoo.sdk.report;

import android.text.TextUtils;

import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.ReportConfig;

public abstract class DeviceWaitTask implements Runnable
{
    private boolean waitForDeviceId;

    public DeviceWaitTask(boolean paramBoolean)
    {
        this.waitForDeviceId = paramBoolean;
    }

    public abstract void execute() throws Throwable;

    @Override
    public void run()
    {
        try
        {
            // Wait up to 5 seconds for the device id to become available
            if (TextUtils.isEmpty(DataCodec.getDeviceId(ReportConfig.getContext())) && this.waitForDeviceId)
            {
                long l = System.currentTimeMillis();
                // The loop checks every 500 ms, about ten times within the 5 second limit. execute
                // still runs after a timeout even if the id is still empty.
                while (System.currentTimeMillis() - l < 5000L)
                {
                    boolean bool = TextUtils.isEmpty(DataCodec.getDeviceId(ReportConfig.getContext()));
                    if (!bool) {
                        break;
                    }
                    Thread.sleep(500L);
                }
            }
            execute();
            return;
        }
        catch (Throwable localObject) {}
    }
}
