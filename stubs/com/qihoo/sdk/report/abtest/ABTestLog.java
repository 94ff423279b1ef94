package com.qihoo.sdk.report.abtest;

import android.util.Log;

/** Stand-in for the A/B-test SDK's log (not served by any registry): writes to logcat. */
public final class ABTestLog {
    private static final String TAG = "ABTest";

    private ABTestLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
