package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * Times the SDK marks (last send, last merge per level), kept in PrefUtil2.
 */
public final class ReportPrefs {
    public enum PrefKey {
        LastSendDate
    }

    private ReportPrefs() {
    }

    public static boolean isMarked(Context context, String key) {
        return context != null && PrefUtil2.get(null, context, "Mark_" + key, 0L) > 0L;
    }

    public static void markNow(Context context, String key) {
        if (context != null) {
            PrefUtil2.put(null, context, "Mark_" + key, System.currentTimeMillis());
        }
    }

    /** True when more than intervalSeconds have passed since the key was last marked. */
    public static boolean isIntervalElapsed(Context context, String key, long intervalSeconds) {
        if (context == null) {
            return false;
        }
        long last = PrefUtil2.get(null, context, "Mark_" + key, 0L);
        return Math.abs(System.currentTimeMillis() - last) / 1000L >= intervalSeconds;
    }
}
