package welsarel;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's log: each call writes one line through android.util.Log, under the given tag or
 * DUAL_LOG.
 */
public class AppLogger {
    public static final String DEFAULT_TAG = "DUAL_LOG";

    public static void log(String message) {
        log(message, DEFAULT_TAG);
    }

    public static void log(String message, String tag) {
        Log.d(tagOf(tag), String.valueOf(message));
    }

    public static void logTagged(String message, String tag) {
        log(message, tag);
    }

    public static void logWithTag(String message, String tag) {
        log(message, tag);
    }

    public static void debug(String message) {
        log(message, DEFAULT_TAG);
    }

    public static void debug(String message, String tag) {
        log(message, tag);
    }

    public static void warn(String message, String tag) {
        Log.w(tagOf(tag), String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        error(message);
    }

    /** Same as {@link #error(String)} (the billing code's logger.e). */
    public static void e(String message) {
        error(message);
    }

    /** Same as {@link #log(String)} (the billing code's logger.i). */
    public static void i(String message) {
        log(message);
    }

    /** An unmodifiable set of the names, in the given order. */
    public static Set<String> setOf(String[] names) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(names)));
    }

    private static String tagOf(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }
}
