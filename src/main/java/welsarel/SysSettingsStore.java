/*
 * Stores string settings per user in a private SharedPreferences file named sys_setting_ plus the
 * user id, with each key prefixed by its numeric type. Writes and clears use apply, so they reach
 * disk asynchronously, but later reads in this process see them at once.
 */
package welsarel;

import android.content.Context;
import android.content.SharedPreferences;

public class SysSettingsStore {
    private static final String TAG = "iIiiiilil";

    public static void clearSettings(Context context, int userId) {
        SharedPreferences prefs = context.getSharedPreferences("sys_setting_" + userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public static String getSetting(Context context, int userId, int type, String key) {
        SharedPreferences prefs = context.getSharedPreferences("sys_setting_" + userId, Context.MODE_PRIVATE);
        // For example, user 0, type 1 and key foo read entry 1_foo from sys_setting_0; a missing
        // entry returns null.
        return prefs.getString(type + "_" + key, null);
    }

    public static void putSetting(Context context, int userId, int type, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("sys_setting_" + userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(type + "_" + key, value);
        editor.apply();
    }
}
