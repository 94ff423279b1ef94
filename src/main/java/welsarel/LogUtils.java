package welsarel;

/**
 * String building for log lines, keys and scripts. Where a number comes first it is written last
 * (or between prefix and suffix), as in "show:" + adUnitId + ":" + hash.
 */
public final class LogUtils {
    private LogUtils() {
    }

    /** prefix + middle + separator + value, e.g. a show key "show:unit:12345". */
    public static String buildKey(int value, String prefix, String middle, String separator) {
        return prefix + middle + separator + value;
    }

    /** first + second + third + value. */
    public static String concat(int value, String first, String second, String third) {
        return first + second + third + value;
    }

    /** prefix + value + suffix. */
    public static String prefixed(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** A builder holding the parts in order, for the caller to append to. */
    public static StringBuilder builderOf(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** A call of function with its argument text, e.g. fn + "('" + data + "')". */
    public static String buildScript(String function, String open, String argument, String close) {
        return function + open + argument + close;
    }

    /** The parts joined in order, without separator. */
    public static String join(String... parts) {
        return builderOf((Object[]) parts).toString();
    }
}
