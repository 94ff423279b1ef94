package welsarel;

import android.icu.util.ULocale;

import java.util.Locale;

/**
 * Static wrappers over android.icu.util.ULocale. The Object parameters are cast to ULocale, so
 * passing any other type throws ClassCastException.
 */
public abstract class LocaleCompat {
    public static ULocale addLikelySubtags(Object obj) {
        ULocale uLocale;
        uLocale = ULocale.addLikelySubtags((ULocale) obj);
        return uLocale;
    }

    public static ULocale forLocale(Locale locale) {
        ULocale forLocale;
        forLocale = ULocale.forLocale(locale);
        return forLocale;
    }

    public static String getScript2(Object obj) {
        String script;
        script = ((ULocale) obj).getScript();
        return script;
    }
}
