package welsarel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the A/B-test SDK's settings of one app key (not served by any registry): its own
 * SharedPreferences file, which PreferenceUtils reads.
 */
public class AppKeyPreferences {
    public final SharedPreferences prefs;

    public AppKeyPreferences(Context context, String appKey) {
        prefs = context.getSharedPreferences("abtest_" + appKey, Context.MODE_PRIVATE);
    }
}
