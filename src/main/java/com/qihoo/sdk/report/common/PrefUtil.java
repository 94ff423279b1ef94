package com.qihoo.sdk.report.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, in its own SharedPreferences file.
 */
public final class PrefUtil {
    private PrefUtil() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qh_report_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        if (context == null) {
            return def;
        }
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static long getLong(Context context, String key, long def) {
        if (context == null) {
            return def;
        }
        try {
            return prefs(context).getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null) {
            prefs(context).edit().putLong(key, value).apply();
        }
    }

    /** Stores a control flag under the report key. */
    public static void store(Context context, String key, int flag) {
        if (context != null) {
            prefs(context).edit().putInt("Flag_" + key, flag).apply();
        }
    }

    public static int getFlag(Context context, String key, int def) {
        return context == null ? def : prefs(context).getInt("Flag_" + key, def);
    }
}
