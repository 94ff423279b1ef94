/*
 * Records one page visit under the "activity" category. Execution begins in the inherited run
 * method, which waits for a device id first. execute makes sure the agent is initialized and then
 * checks permission flag 11 and the sampling decision for "activity". When both pass, it builds a
 * page JSON payload and reads the stored upload level. It then gives the payload to the shared
 * ReportFacade sender together with device info and the device id, and applies the report policy.
 * Exceptions are logged, and they are also reported as SDK errors when report flag 2 is set.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.DeviceInfo;
import com.qihoo.sdk.report.common.FallbackPayload;
import com.qihoo.sdk.report.common.PrefUtil;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.persist.ReportFacade;

import org.json.JSONObject;

public final class ActivityTask extends DeviceWaitTask
{
    public final Context context;
    public final long duration;
    public final long endTime;
    public final String pageName;
    public final String path;
    public final String referrer;
    public final long startTime;
    public final AbTestTag abTestTag;

    /**
     * Arguments arrive in the order page name, start, end, duration, referrer, path and A/B tag.
     * Passing true makes run poll for up to 5 seconds for a device id before execute.
     */
    public ActivityTask(Context paramContext, String paramString1, long paramLong1, long paramLong2, long paramLong3, String paramString2, String paramString3, AbTestTag testTags)
    {
        super(true);
        this.context = paramContext;
        this.pageName = paramString1;
        this.startTime = paramLong1;
        this.endTime = paramLong2;
        this.duration = paramLong3;
        this.referrer = paramString2;
        this.path = paramString3;
        this.abTestTag = testTags;
    }

    @Override
    public final void execute()
    {
        Context localContext = this.context;
        try
        {
            if (!QHStatAgent.isInitialized()) {
                QHStatAgent.init(localContext);
            }
            if (ReportConfig.getPermissions(localContext).isGranted(11) && ReportConfig.shouldReport(localContext, "activity"))
            {
                // The key is built per data type, so for pages it reads "DataUploadLevelPage" and
                // falls back to "L5" when nothing is stored.
                String localObject = PrefUtil.getString(localContext, "DataUploadLevel" + QHStatAgent.DataType.Page.name(), "L5");
                JSONObject localJSONObject = FallbackPayload.buildPage(this.pageName, this.startTime, this.endTime, this.duration, this.referrer, this.path, this.abTestTag);
                DataCodec.logDebug("QHStatAgent", localJSONObject.toString());
                Context localContext2 = this.context;
                String str = DeviceInfo.getInfo(localContext2);
                // valueOf throws IllegalArgumentException if the stored text is not an exact
                // constant name, and the catch below handles that.
                QHStatAgent.DataUploadLevel localDataUploadLevel = QHStatAgent.DataUploadLevel.valueOf(localObject);
                // The sender is created on first use, so the record call below never dereferences
                // a null sender.
                if (ReportFacade.sender == null) {
                    ReportFacade.init(localContext2);
                }
                ReportFacade.sender.recordCategoryWithTag(localContext2, DataCodec.getDeviceId(localContext2), "activity", str, localJSONObject, localDataUploadLevel);
                ReportFacade.applyReportPolicy(localContext2);
                // Only when debug mode and debug reporting are both on is the payload logged again
                // and an upload triggered right away.
                if ((QHConfig.isDebugMode(localContext)) && (DataCodec.isDebugReportEnabled(localContext)))
                {
                    DataCodec.logDebug("activityInfo", localJSONObject.toString());
                    DataCodec.triggerUpload(localContext, true);
                }
                return;
            }
            // This branch is reached when either the permission or the sampling check fails. The
            // debug line that follows evaluates both checks again so the log shows which one was
            // false.
            DataCodec.logWarn("QHStatAgent", "Qdas SDK 没有开通'页面访问路径'权限或者设置了'采样'，如有问题请联系数据中心", null);
            DataCodec.logDebug("QHStatAgent", "ActivityFlag:" + ReportConfig.getPermissions(localContext).isGranted(11) + ",shouldReport:" + ReportConfig.shouldReport(localContext, "activity"));
            return;
        }
        catch (Exception localException)
        {
            if (DataCodec.hasFlag(ReportConfig.getReportFlags(), 2)) {
                QHStatAgent.onError(localContext, DataCodec.stackTraceToString(localException), "dcsdk");
            }
            DataCodec.logError("QHStatAgent", "", localException);
            return;
        }
    }
}
