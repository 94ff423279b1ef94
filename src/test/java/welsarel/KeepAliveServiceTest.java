package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    @After
    public void restoreSettings() {
        PluginConfig.showForegroundNotification = true;
        PluginConfig.keepForegroundService = true;
        KeepAliveService.foregroundStarted = false;
    }

    @Test
    public void startGoesForegroundWithItsNotificationOnTheDefaultChannel() {
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();

        ShadowService shadow = shadowOf(service);
        assertEquals(100, shadow.getLastForegroundNotificationId());
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals(NotificationHelper.DEFAULT_CHANNEL_ID, notification.getChannelId());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith("运行中"));
        assertTrue(KeepAliveService.foregroundStarted);
        assertFalse(shadow.isForegroundStopped());
    }

    @Test
    public void settingsLeaveTheForegroundOrSkipIt() {
        PluginConfig.keepForegroundService = false;
        ShadowService detached = shadowOf(Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get());
        assertEquals(100, detached.getLastForegroundNotificationId());
        assertTrue(detached.isForegroundStopped());
        assertFalse(detached.getNotificationShouldRemoved());

        PluginConfig.showForegroundNotification = false;
        KeepAliveService.foregroundStarted = false;
        ShadowService plain = shadowOf(Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get());
        assertNull(plain.getLastForegroundNotification());
        assertFalse(KeepAliveService.foregroundStarted);
    }
}
