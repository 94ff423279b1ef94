package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The fetch (as the splash calls it) reads the settings file that ships with the app, and what
 * the app reads follows the file's values.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    @Test
    public void settingsFileDecidesWhatTheAppReads() throws Exception {
        JSONObject file = new JSONObject(new String(
                Files.readAllBytes(Paths.get("src/main/assets/remote_config.json")), StandardCharsets.UTF_8));
        BuildConfig settings = NotifyGateUtil.settings;

        assertTrue(settings.fetch().isSuccessful());
        boolean enabled = file.getBoolean("sub_notification_enable");
        assertEquals(enabled, RemoteConfig.getInstance().getBoolean("sub_notification_enable"));
        assertEquals(file.getLong("sub_notification_time"), CloudConfig.notifyHour());
        assertEquals(file.getBoolean("sub_main_enable"), SubGuideConfig.INSTANCE.isEnabled());

        // the file with other values: the app reads those
        file.put("sub_notification_enable", !enabled).put("sub_notification_time", 8).put("sub_main_enable", true);
        settings.activate(file);
        try {
            assertEquals(!enabled, RemoteConfig.getInstance().getBoolean("sub_notification_enable"));
            assertEquals(8L, CloudConfig.notifyHour());
            assertTrue(SubGuideConfig.INSTANCE.isEnabled());
        } finally {
            settings.fetch();
        }
    }
}
