package welsarel;

import static org.junit.Assert.assertEquals;

import android.app.AlarmManager;
import android.app.IAlarmManager;
import android.app.IAlarmListener;
import android.app.PendingIntent;
import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.WorkSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** A clone's alarms go through the "alarm" hook PackageHook installs; the host has no exact-alarm grant. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHookTest {
    private static final String PKG = "org.example.clock";

    @Test
    public void withoutTheExactGrantOnlyExactAlarmsAreDroppedAndTheRestReachTheSystemAsTheHost() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> callers = new ArrayList<>();
        ShadowServiceManager.addBinderService("alarm", IAlarmManager.class, new IAlarmManager.Default() {
            @Override
            public void set(String callingPackage, int type, long triggerAtTime, long windowLength, long interval,
                    int flags, PendingIntent operation, IAlarmListener listener, String listenerTag,
                    WorkSource workSource, AlarmManager.AlarmClockInfo alarmClock) {
                callers.add(callingPackage);
            }
        });
        DockerClient.getInstance().initialize(context, 10001, PKG, PKG);
        HookManager.getInstance().installLoaderHooks(context, context.getClassLoader());
        Field cacheField = ServiceManager.class.getDeclaredField("sCache");
        cacheField.setAccessible(true);
        @SuppressWarnings("unchecked")
        IBinder binder = ((Map<String, IBinder>) cacheField.get(null)).get("alarm");
        IAlarmManager service = IAlarmManager.Stub.asInterface(binder);

        service.set(PKG, AlarmManager.RTC, 1000L, AlarmManager.WINDOW_EXACT, 0L, 0, null, null, "exact", null, null);
        service.set(PKG, AlarmManager.RTC, 1000L, AlarmManager.WINDOW_HEURISTIC, 0L, 0, null, null, "inexact", null, null);

        assertEquals(1, callers.size());
        assertEquals(context.getPackageName(), callers.get(0));
    }
}
