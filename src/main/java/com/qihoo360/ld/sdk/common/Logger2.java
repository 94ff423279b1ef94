/*
 * Wraps android.util.Log under the tag LDSDK; each method writes nothing unless the public static
 * flag enabled is true, and it starts as false.
 */
package com.qihoo360.ld.sdk.common;

import android.util.Log;

import java.util.Locale;

public final class Logger2 {
    private static String TAG = "LDSDK";
    public static boolean enabled = false;

    public static void logError(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static void logException(String message, Throwable throwable) {
        if (enabled) {
            Log.e(TAG, message, throwable);
        }
    }

    /**
     * Formats with String.format only when args are given, so a message containing % with no args
     * is logged as is; callers still evaluate the arguments when logging is off.
     */
    public static void logDebug(String formatMsg, Object... args) {
        if (!Logger2.enabled) {
            return;
        }
        if (enabled) {
            if (args.length > 0) {
                Log.d(TAG, String.format(Locale.getDefault(), formatMsg, args));
            } else {
                Log.d(TAG, formatMsg);
            }
        }
    }

    public static void logWarning(String value) {
        if (enabled) {
            Log.w(TAG, value);
        }
    }
}
