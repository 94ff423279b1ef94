package welsarel;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Build flags and the remote settings the app reads by key. No settings server is reachable here,
 * so every key answers its default; unknown keys answer "", 0 or false.
 */
public class BuildConfig {
    public static final boolean DEBUG = false;
    public static boolean debug = false;

    private static final Map<String, String> DEFAULTS;

    static {
        Map<String, String> defaults = new HashMap<>();
        // seconds the splash waits for the open ad; the splash clamps it to 3..10
        defaults.put("main_ad_load_time", "5");
        // seconds between two hot-start interstitials
        defaults.put("inter_ad_gap", "30");
        // 0: the first subscription guide layout, 1: the second
        defaults.put("sub_guide_type", "0");
        defaults.put("reward_vip_enable", "false");
        defaults.put("sub_notification_enable", "false");
        defaults.put("sub_notification_start_day", "1");
        defaults.put("sub_notification_cycle", "1");
        // hour of the day the subscription reminder fires
        defaults.put("sub_notification_time", "20");
        DEFAULTS = Collections.unmodifiableMap(defaults);
    }

    private static volatile BuildConfig instance;

    protected BuildConfig() {
    }

    public static BuildConfig getInstance() {
        if (instance == null) {
            synchronized (BuildConfig.class) {
                if (instance == null) {
                    instance = new BuildConfig();
                }
            }
        }
        return instance;
    }

    public static BuildConfig instance() {
        return getInstance();
    }

    /**
     * Asks for fresh values. Without a settings server the fetch succeeds at once and the defaults
     * stay in force.
     */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        String value = DEFAULTS.get(key);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public int getInt(String key) {
        return (int) getLong(key);
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        return value.equalsIgnoreCase("true") || value.equals("1");
    }
}
