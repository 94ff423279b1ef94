/*
 * Computes a number's decimal length plus an offset, and appends a prefix, a number and a suffix
 * to a caller's builder.
 */
package welsarel;

public abstract class TextHelper {
    public static int digitCountPlus(int value, int extra) {
        // The minus sign is counted too, so -42 with extra 1 gives 4.
        return String.valueOf(value).length() + extra;
    }

    public static String appendJoined(StringBuilder sb, String prefix, int number, String suffix) {
        sb.append(prefix);
        sb.append(number);
        sb.append(suffix);
        String result = sb.toString();
        return result;
    }
}
