package com.qihoo360.ld.sdk.oaid.util;

import android.util.Log;

/**
 * Log of the OAID providers; silent unless enabled.
 */
public class OaidLog {
    private static final String TAG = "OAID";

    public static volatile boolean enabled = false;

    protected OaidLog() {
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(TAG, tag + ": " + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(TAG, tag + ": " + msg);
        }
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void print(String msg) {
        log(msg);
    }
}
