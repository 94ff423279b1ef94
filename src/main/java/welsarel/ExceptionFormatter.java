package welsarel;

/**
 * String building shared by messages and paths: the parts one after another.
 */
public final class ExceptionFormatter {
    private ExceptionFormatter() {
    }

    /** The builder's text followed by the parts, e.g. (b, "data/grp-", "abc") gives "data/grp-abc". */
    public static String appendAll(StringBuilder builder, Object... parts) {
        return FormatUtil.appendAll(builder, parts).toString();
    }

    /** first followed by second. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
