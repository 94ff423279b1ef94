/*
 * Builds two 93-entry tables for JSON string escaping, indexed by character code up to the
 * backslash (92). appendQuoted uses the string table to write a double-quoted, escaped copy of a
 * value.
 */
package welsarel;

public abstract class JsonEscaper {

    public static final String[] escapes;
    public static final byte[] escapeFlags;

    static {
        String[] strings = new String[93];
        for (int i = 0; i < 32; i++) {
            strings[i] = "\\u" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
        }
        strings[34] = "\\\"";
        strings[92] = "\\\\";
        strings[9] = "\\t";
        strings[8] = "\\b";
        strings[10] = "\\n";
        strings[13] = "\\r";
        strings[12] = "\\f";
        escapes = strings;
        byte[] markers = new byte[93];
        for (int i2 = 0; i2 < 32; i2++) {
            markers[i2] = 1;
        }
        markers[34] = 34;
        markers[92] = 92;
        markers[9] = 116;
        markers[8] = 98;
        markers[10] = 110;
        markers[13] = 114;
        markers[12] = 102;
        escapeFlags = markers;
    }

    public static final void appendQuoted(StringBuilder sb, String value) {
        sb.append('\"');
        // start marks the first character not yet copied. Only an escape moves it, always to at
        // least 1, so a non-zero start means something was escaped.
        int start = 0;
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char ch = value.charAt(i);
            // Characters with codes of 93 or more, including all non-ASCII, are copied as they
            // are.
            if (ch < escapes.length) {
                String escape = escapes[ch];
                if (escape != null) {
                    sb.append(value, start, i);
                    sb.append(escape);
                    start = i + 1;
                }
            }
        }
        if (start != 0) {
            sb.append(value, start, value.length());
        } else {
            sb.append(value);
        }
        sb.append('\"');
    }

    public static final char hexDigit(int value) {
        int hv = value & 0xf;
        // Example: value 11 gives 11 + 87 = 98, which is 'b'. Digits 0 to 9 map from 48, the code
        // of '0'.
        return (char) (hv < 10 ? hv + 48 : hv + 87);
    }
}
