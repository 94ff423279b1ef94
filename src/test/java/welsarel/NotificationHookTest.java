package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.INotificationManager;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.ServiceManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** A clone of space user 3 posts notifications through the notification hook PackageHook installs. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHookTest {
    private static final String PKG = "org.example.chat";

    /** The system's notification service as the hook calls it. */
    static class PostedNotifications extends INotificationManager.Default {
        String pkg;
        String opPkg;
        String tag;
        int id;
        Notification notification;
        int posts;

        @Override
        public void enqueueNotificationWithTag(String pkg, String opPkg, String tag, int id, Notification notification, int userId) {
            this.pkg = pkg;
            this.opPkg = opPkg;
            this.tag = tag;
            this.id = id;
            this.notification = notification;
            posts++;
        }
    }

    private final PostedNotifications system = new PostedNotifications();
    private Context context;
    private INotificationManager service;

    @Before
    public void cloneProcess() throws Throwable {
        context = RuntimeEnvironment.getApplication();
        PackageInfo info = TestApks.installOnDevice(context, PKG, "");
        VirtualPackageService.getInstance().installPackage(info, 3);
        DockerClient.getInstance().initialize(context, 10001, PKG, PKG);
        DockerClient.userId = 3;
        StaticReceiverManager.init(context, null);
        DualAppRegistry.INSTANCE.updateEntry(3, PKG, true);
        ShadowServiceManager.addBinderService(Context.NOTIFICATION_SERVICE, INotificationManager.class, system);
        HookManager.getInstance().installLoaderHooks(context, context.getClassLoader());
        Field cacheField = ServiceManager.class.getDeclaredField("sCache");
        cacheField.setAccessible(true);
        @SuppressWarnings("unchecked")
        IBinder binder = ((Map<String, IBinder>) cacheField.get(null)).get(Context.NOTIFICATION_SERVICE);
        service = INotificationManager.Stub.asInterface(binder);
    }

    private Notification newsNotification() {
        return new Notification.Builder(context, "news").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("hello").build();
    }

    @Test
    public void cloneNotificationIsPostedUnderTheHostAndRecorded() throws Throwable {
        service.enqueueNotificationWithTag(PKG, PKG, null, 5, newsNotification(), 0);

        assertEquals(1, system.posts);
        assertEquals(context.getPackageName(), system.pkg);
        assertEquals(context.getPackageName(), system.opPkg);
        // The host has no channel "news": the clone's channel gets the clone's package as prefix.
        assertEquals(PKG + "_news", system.notification.getChannelId());
        assertEquals(PKG, system.notification.extras.getString("com.mitevex.welsarel.target.pkgname"));
        assertNotNull(system.notification.deleteIntent);
        // Space user 3's records map the clone's id 5 to the host id it was posted under.
        TagCounter record = VirtualPackageService.getInstance().findTagCounter(-1, PKG, 5, null, 3);
        assertNotNull(record);
        assertEquals(record.id, system.id);
    }

    @Test
    public void cloneWithNotificationsSwitchedOffPostsNothing() throws Throwable {
        DualAppRegistry.INSTANCE.updateEntry(3, PKG, false);

        service.enqueueNotificationWithTag(PKG, PKG, null, 6, newsNotification(), 0);

        assertEquals(0, system.posts);
        assertNull(VirtualPackageService.getInstance().findTagCounter(-1, PKG, 6, null, 3));
    }
}
