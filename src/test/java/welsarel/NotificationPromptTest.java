package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import app.context.SplashActivity;
import app.garterex.HomeActivity;
import com.mitevex.attribution.R;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The subscription reminder fires, the person taps it: the start screen passes the tap on to
 * Home, which shows the subscription prompt for the "notification" source.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPromptTest {

    @Test
    public void tappingTheReminderEndsWithHomeShowingTheSubscriptionPrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A later run, not on the install day.
        NetworkState.mmkv.encode("first_install_time", true);
        NetworkState.mmkv.putBoolean("key_first_run", false);
        NetworkState.mmkv.putLong("key_install_time", System.currentTimeMillis() - 3 * 86_400_000L);

        SubNotifyAlarm.getPendingIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification =
                shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.content).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        // The settings as the start screen fetched them, with the subscription prompt switched on.
        JSONObject settings = new JSONObject(new String(
                Files.readAllBytes(Paths.get("src/main/assets/remote_config.json")), StandardCharsets.UTF_8));
        NotifyGateUtil.settings.activate(settings.put("sub_main_enable", true).put("sub_guide_type", 0));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment prompt = home.getSupportFragmentManager().findFragmentByTag("SubGuideDialog");
        assertNotNull(prompt);
        assertEquals("notification", ((SubGuideDialog) prompt).getFrom());
        assertTrue(((SubGuideDialog) prompt).getDialog().isShowing());
        WindowManager.LayoutParams window = ((SubGuideDialog) prompt).getDialog().getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.width);
        assertEquals(R.style.CenterDialogAnimation, window.windowAnimations);
    }
}
