package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.PrefUtil;

/**
 * Switches of the report SDK. Process-wide switches are plain fields the host sets before init;
 * safe mode is kept per app in the SDK preferences so it survives a restart.
 */
public final class QHConfig {
    public static boolean debugMode = Boolean.getBoolean("report.debug");
    public static boolean manualMode = false;
    public static boolean recorderMode = false;
    public static boolean multiProcessMode = false;
    public static boolean usePrivatePath = true;
    public static boolean fileNameUseAppkey = true;
    public static boolean disableTimeTickTrigger = false;
    public static boolean adverActiveEnable = true;
    /** 0 normal; higher levels drop work (2: failed direct sends are not cached). */
    public static int performanceLevel = 0;
    public static String groupName = null;

    private QHConfig() {
    }

    public static boolean isDebugMode(Context context) {
        return debugMode;
    }

    public static boolean isManualMode(Context context) {
        return manualMode;
    }

    public static boolean isRecorderMode() {
        return recorderMode;
    }

    public static boolean isMultiProcessMode() {
        return multiProcessMode;
    }

    public static boolean isUsePrivatePath() {
        return usePrivatePath;
    }

    public static boolean isFileNameUseAppkey() {
        return fileNameUseAppkey;
    }

    public static boolean isDisableTimeTickTrigger() {
        return disableTimeTickTrigger;
    }

    public static boolean isAdverActiveEnable() {
        return adverActiveEnable;
    }

    public static boolean isPerformanceLevel(int level) {
        return performanceLevel >= level;
    }

    public static String getGroupName() {
        return groupName;
    }

    /** Safe mode stops all sending; the data stays in the local files. */
    public static boolean isSafeModel(Context context) {
        return context != null && "1".equals(PrefUtil.getString(context, "SafeModel", "0"));
    }

    public static void setSafeModel(Context context, boolean safe) {
        PrefUtil.putString(context, "SafeModel", safe ? "1" : "0");
    }
}
