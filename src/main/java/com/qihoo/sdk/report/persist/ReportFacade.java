/*
 * Static front for recording report data. Every method except isReady and applyReportPolicy runs
 * init on first use, which initializes FileReportStorage and keeps its instance as the
 * ReportSender, then forwards the call to it. The record methods pass the DataCodec data key as
 * the appKey argument. Exception and terminate records get a set category and level L5, while
 * events use the caller's level.
 */
package com.qihoo.sdk.report.persist;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.config.ControlFlag;

import org.json.JSONObject;

/**
 * 数据上报入口
 */
public final class ReportFacade {
    /**
     * Null until the first init; isReady only checks this field.
     */
    public static ReportSender sender;

    public static void init(Context context) {
        FileReportStorage.init(context);
        sender = FileReportStorage.getInstance();
    }

    public static void setControlFlag(Context context, String appKey, ControlFlag f) {
        if (sender == null) {
            init(context);
        }
        sender.setControlFlag(context, appKey, f);
    }

    public static void onStart(Context context, String appKey, String channelId) {
        if (sender == null) {
            init(context);
        }
        sender.onStart(context, appKey, channelId);
    }

    // 异常数据的上报
    public static void recordException(Context context, String tag, org.json.JSONObject json) {
        if (sender == null) {
            init(context);
        }
        String dataKey = DataCodec.getDataKey(context);
        sender.recordCategoryWithTag(context, dataKey, "exception", tag, json, QHStatAgent.DataUploadLevel.L5);
        // Exceptions run the report policy check after recording, events do so only when isUpload
        // is true, and terminate and delayed records never do.
        applyReportPolicy(context);
    }

    // 退出数据的记录
    public static void recordTerminate(Context context, org.json.JSONObject json) {
        if (sender == null) {
            init(context);
        }
        String dataKey = DataCodec.getDataKey(context);
        sender.recordCategory(context, dataKey, "terminate", json, QHStatAgent.DataUploadLevel.L5);
    }

    // 需要延时上传的数据
    public static void recordDelayed(Context context, org.json.JSONObject json, long delayedUploadTime, QHStatAgent.DataUploadLevel level) {
        if (sender == null) {
            init(context);
        }
        // 调用sender
        String dataKey = DataCodec.getDataKey(context);
        sender.recordDelayed(context, dataKey, json, delayedUploadTime, level);
    }

    // 业务埋点的上报
    public static void recordEvent(Context context, org.json.JSONObject json, boolean isUpload, QHStatAgent.DataUploadLevel level) {
        if (sender == null) {
            init(context);
        }

        // 调用sender
        String dataKey = DataCodec.getDataKey(context);
        sender.recordCategory(context, dataKey, "event", json, level);

        if (isUpload) {
            applyReportPolicy(context);
        }
    }

    public static boolean isReady() {
        return sender != null;
    }

    public static boolean shouldUpload(Context context) {
        if (sender == null) {
            init(context);
        }
        return sender.shouldUpload(context);
    }

    public static boolean isEnabled(Context context) {
        if (sender == null) {
            init(context);
        }
        return sender.isEnabled();
    }

    /*
     * 上报策略模式为1时关闭上报
     */
    public static void applyReportPolicy(Context context) {
        try {
            int mode = DataCodec.getReportPolicyMode(context);
            DataCodec.logDebug("QHStore", "getReportPolicyMode=" + mode);
            // Mode 1 turns reporting off through DataCodec.setReportEnabled; any other mode leaves
            // the setting as it is, and this method never turns reporting back on.
            if (mode == 1) {
                DataCodec.setReportEnabled(context, false);
            }
        } catch (Throwable e) {
            // Errors are logged and swallowed, so a failed policy lookup does not interrupt the
            // caller that was recording data.
            DataCodec.logError("QHStore", "", e);
        }
    }

}
