package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;
import welsarel.Checks;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    @Test
    public void startPostsTheForegroundNotificationAndTheTimeoutStopsIt() {
        ServiceController<ForegroundService> controller = Robolectric.buildService(ForegroundService.class).create();
        ForegroundService service = controller.get();
        int mode = service.onStartCommand(null, 0, 1);

        assertEquals(Service.START_STICKY, mode);
        ShadowService shadow = shadowOf(service);
        assertEquals(100, shadow.getLastForegroundNotificationId());
        Notification notification = shadow.getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(Checks.FOREGROUND_CHANNEL_ID, notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("app.context.SplashActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertFalse(shadow.isStoppedBySelf());

        service.onTimeout(1, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        assertTrue(shadow.isStoppedBySelf());
    }

    @Test
    public void failedForegroundStartStopsTheService() {
        ServiceController<ForegroundService> controller = Robolectric.buildService(ForegroundService.class).create();
        ForegroundService service = controller.get();
        shadowOf(service).setThrowInStartForeground(new ForegroundServiceStartNotAllowedException("not allowed"));

        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
