/*
 * Parses a comma-separated string of language tags into a LocaleList.
 */
package welsarel;

import android.os.LocaleList;

public abstract class LocaleUtils {
    public static LocaleList parseLocales(String locales) {
        return LocaleList.forLanguageTags(locales);
    }
}
