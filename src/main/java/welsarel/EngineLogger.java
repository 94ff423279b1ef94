package welsarel;

import android.util.Log;

import java.util.Locale;

/**
 * The engine's log: a tag, a message that is a format pattern when arguments follow, and an
 * optional Throwable before the arguments.
 */
public final class EngineLogger {

    private EngineLogger() {
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.US, message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    public static void verbose(String tag, String message, Object... args) {
        Log.v(tag, format(message, args));
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void warn(String tag, String message, Throwable error, Object... args) {
        Log.w(tag, format(message, args), error);
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void error(String tag, String message, Throwable error, Object... args) {
        Log.e(tag, format(message, args), error);
    }
}
