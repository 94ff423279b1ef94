package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * Per-product state (times, flags) of the SDK; name picks a separate file, null the default one.
 */
public final class PrefUtil2 {
    private PrefUtil2() {
    }

    private static String file(String name) {
        return name == null ? "qh_report_state" : "qh_report_state_" + name;
    }

    public static long get(String name, Context context, String key, long def) {
        return context.getSharedPreferences(file(name), Context.MODE_PRIVATE).getLong(key, def);
    }

    public static void put(String name, Context context, String key, long value) {
        context.getSharedPreferences(file(name), Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /** Marks that a record of the given kind is waiting (e.g. "type3", "moreData"). */
    public static void setFlag(Context context, String flag) {
        put(null, context, "Flag_" + flag, 1L);
    }

    public static void clearFlag(Context context, String flag) {
        put(null, context, "Flag_" + flag, 0L);
    }

    public static boolean hasFlag(Context context, String flag) {
        return get(null, context, "Flag_" + flag, 0L) == 1L;
    }

    /** Starts an upload round: the "more data" mark is set again by the sender if records remain. */
    public static void prepareUpload(Context context) {
        clearFlag(context, "moreData");
        clearFlag(context, "type3");
        put(null, context, "LastUploadRound", System.currentTimeMillis());
    }

    public static boolean hasMoreData(Context context) {
        return hasFlag(context, "moreData");
    }
}
