package welsarel;

import android.content.Context;

/** Stand-in for the A/B-test SDK's settings reader (not served by any registry). */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static String getString(Context context, String appKey, String key, String def) {
        return new AppKeyPreferences(context, appKey).prefs.getString(key, def);
    }
}
