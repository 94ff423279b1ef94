package welsarel;

import android.util.Log;

/**
 * Logging of caught exceptions under a caller's tag, and the string building of error and
 * toString texts ("Index:" + i + ", Size:" ...).
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** Logs the exception with message (may be "") under tag as an error. */
    public static void log(Throwable e, String message, String tag) {
        Log.e(tag, String.valueOf(message), e);
    }

    /** Logs prefix + value under tag. */
    public static void log(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logError(Throwable e, String message, String tag) {
        log(e, message, tag);
    }

    public static void logException(Throwable e, String message, String tag) {
        log(e, message, tag);
    }

    public static void report(Throwable e, String message, String tag) {
        log(e, message, tag);
    }

    public static void t(Throwable e, String message, String tag) {
        log(e, message, tag);
    }

    /** The prefix followed by the exception's text, for a log line. */
    public static String format(String prefix, Throwable e) {
        return prefix + e;
    }

    /** first + second + third. */
    public static String concat(String first, String second, String third) {
        return LogUtils.join(first, second, third);
    }

    /** A builder holding first then second, for the caller to append to. */
    public static StringBuilder builderOf(String first, String second) {
        return LogUtils.builderOf(first, second);
    }

    /** A builder holding label + value + suffix, for the caller to append to. */
    public static StringBuilder labeled(int value, String label, String suffix) {
        return new StringBuilder(label).append(value).append(suffix);
    }

    public static StringBuilder startMessage(int value, String prefix, String suffix) {
        return labeled(value, prefix, suffix);
    }

    /** Ends the builder's text with value and suffix and returns it. */
    public static String appendIntAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Ends the builder's text with value and suffix and returns it. */
    public static String k(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** A grown capacity: size * numerator / denominator + extra. */
    public static int grow(int size, int numerator, int denominator, int extra) {
        return size * numerator / denominator + extra;
    }
}
