package welsarel;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Build flags and the remote settings the app reads by key. No settings server is reachable here:
 * the settings ship with the app as the asset {@link #SETTINGS_FILE} (a JSON object of key to
 * value), which {@link #fetch()} reads. Until a fetch, and for keys the file lacks, a key answers
 * its default below; unknown keys answer "", 0 or false.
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
        // the policy pages that the agreement and About link to; the first start's agreement comes before any fetch
        defaults.put("private_policy", "file:///android_asset/privacy_policy.html");
        defaults.put("install_protocol", "file:///android_asset/install_protocol.html");
        DEFAULTS = Collections.unmodifiableMap(defaults);
    }

    /** The asset holding the settings. */
    public static final String SETTINGS_FILE = "remote_config.json";

    private static volatile BuildConfig instance;

    /** The values of the last fetch. */
    private volatile Map<String, String> fetched = Collections.emptyMap();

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
     * Reads the settings file; its values are in force when the returned task completes (at once).
     * The task fails when the file can't be read, and the earlier values stay.
     */
    public Task<Void> fetch() {
        try (InputStream in = AppContextProvider.app().getAssets().open(SETTINGS_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            activate(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
            return Tasks.forResult(null);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    /** Puts the settings of a fetched file in force, each value as its text. */
    void activate(JSONObject settings) {
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, String.valueOf(settings.opt(key)));
        }
        fetched = Collections.unmodifiableMap(values);
    }

    public String getString(String key) {
        String value = fetched.get(key);
        if (value == null) {
            value = DEFAULTS.get(key);
        }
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
