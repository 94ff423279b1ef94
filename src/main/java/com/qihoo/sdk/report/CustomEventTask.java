/*
 * Sends one custom event with the fixed name "__DC_PUSH__", built from the params map and the
 * timestamp. The facade and network layers are initialized lazily, and permission flag 16 must be
 * granted, otherwise the task only logs a warning. In normal mode (not recorder, manual or safe)
 * it tries a direct send and caches the event locally only if that fails. In any of those three
 * modes it skips sending and records the event straight to the local store at level L5. Throwables
 * are logged and reported when report flag 2 is set.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.FallbackPayload;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.network.NetworkInit;
import com.qihoo.sdk.report.persist.ReportFacade;

import java.util.HashMap;

import org.json.JSONObject;

public final class CustomEventTask extends DeviceWaitTask
{
    public final Context context;
    public final HashMap params;
    public final long timestamp;
    public final long uploadType;

    /**
     * Passing true makes run wait up to 5 seconds for a device id. uploadType is kept as a long
     * and only the values 1 and 3 change the send flag.
     */
    public CustomEventTask(Context paramContext, HashMap paramHashMap, long paramLong1, long paramLong2)
    {
        super(true);
        this.context = paramContext;
        this.params = paramHashMap;
        this.timestamp = paramLong1;
        this.uploadType = paramLong2;
    }

    @Override
    public final void execute()
    {
        Context localContext = this.context;
        try
        {
            if (!ReportFacade.isReady()) {
                ReportFacade.init(localContext);
            }
            if (!NetworkInit.isInitialized()) {
                NetworkInit.init(localContext);
            }
            if (!ReportConfig.getPermissions(localContext).isGranted(16)) {
                DataCodec.logWarn("QHStatAgent", "Qdas SDK  没有开通'自定义事件'权限，如需开通，请联系数据中心", null);
                return;
            }
            JSONObject localJSONObject = FallbackPayload.buildEvent(this.context, "__DC_PUSH__", null, this.params, 1, null, null, this.timestamp);
            if (!QHConfig.isRecorderMode() && !QHConfig.isManualMode(localContext) && !QHConfig.isSafeModel(localContext))
            {
                long l1 = this.uploadType;
                // Upload types 1 and 3 are flagged for immediate sending
                if (!QHStatAgent.trySend(localContext, "event", localJSONObject, l1 != 1L && l1 != 3L ? 0L : 1L) && !QHConfig.isPerformanceLevel(2))
                {
                    DataCodec.logDebug("QHStatAgent", "发送失败，加入本地缓存");
                    ReportFacade.recordEvent(localContext, localJSONObject, false, QHStatAgent.DataUploadLevel.L5);
                }
                return;
            }
            // In recorder, manual or safe mode no send is attempted, and the event is always
            // written to local storage instead.
            ReportFacade.recordEvent(localContext, localJSONObject, false, QHStatAgent.DataUploadLevel.L5);
            return;
        }
        catch (Throwable localThrowable)
        {
            if (DataCodec.hasFlag(ReportConfig.getReportFlags(), 2)) {
                QHStatAgent.onError(localContext, DataCodec.stackTraceToString(localThrowable), "dcsdk");
            }
            DataCodec.logError("QHStatAgent", "", localThrowable);
            return;
        }
    }
}
