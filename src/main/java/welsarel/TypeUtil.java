package welsarel;

import java.util.Locale;

/**
 * Type and name helpers.
 */
public final class TypeUtil {
    private TypeUtil() {
    }

    /** The name in lower case (locale-independent), the form names are compared in. */
    public static String normalize(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
