package notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.mitevex.attribution.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import welsarel.SubNotifyAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationReceiverTest {

    @Test
    public void alarmPostsTheReminderThatOpensTheStartScreen() throws Exception {
        // The receiver comes into the build together with app.context.SplashActivity.
        try {
            Class.forName("notify.AlarmNotificationReceiver");
        } catch (ClassNotFoundException e) {
            assumeNoException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        // The intent the scheduled alarm fires.
        SubNotifyAlarm.getPendingIntent().send();
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("alarm_sub_notification_channel", notification.getChannelId());

        View content = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.content);
        assertNotNull(content);
        content.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("app.context.SplashActivity", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("is_notification", false));
    }
}
