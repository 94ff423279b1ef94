package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.IActivityManager;
import android.app.IApplicationThread;
import android.app.ProfilerInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A clone process starts its other activity through ActivityManager's IActivityManager; the system is handed a stub activity carrying it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerHookTest {
    private static final String PKG = "org.example.notes";

    /** The system's activity manager, as ActivityManager caches it (Robolectric has no "activity" service binder). */
    static class SystemActivityManager extends IActivityManager.Default {
        Intent started;

        @Override
        public int startActivity(IApplicationThread caller, String callingPackage, Intent intent, String resolvedType,
                                 IBinder resultTo, String resultWho, int requestCode, int flags, ProfilerInfo profilerInfo, Bundle options) {
            started = intent;
            return 0;
        }
    }

    @Test
    public void cloneStartIsSwappedForAStubActivity() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        SystemActivityManager system = new SystemActivityManager();
        // ActivityManager.getService() answers from this singleton on a device.
        Object singleton = ActivityManagerRef.IActivityManagerSingleton.get(null);
        ReflectionHelpers.setField(singleton, "mInstance", system);

        PackageInfo info = TestApks.installOnDevice(context, PKG, "<activity android:name=\".Other\"/>");
        assertTrue(VirtualPackageService.getInstance().installPackage(info, 3));
        // Binding the process to the clone installs the engine's hooks (HookManager.installLoaderHooks).
        DockerClient.userId = 3;
        DockerClient.getInstance().initialize(context, info.applicationInfo.uid, PKG, PKG);

        IActivityManager am = ReflectionHelpers.callInstanceMethod(singleton, "get");
        Intent intent = new Intent().setComponent(new ComponentName(PKG, PKG + ".Other"));
        assertEquals(0, am.startActivity(null, PKG, intent, null, null, null, -1, 0, null, null));

        Intent stub = system.started;
        assertTrue(stub.getComponent().getClassName(), stub.getComponent().getClassName().startsWith(StubActivity.class.getName() + "$P"));
        assertEquals(context.getPackageName(), stub.getComponent().getPackageName());
        ActivityInfo target = stub.getParcelableExtra("target_info");
        assertEquals(PKG + ".Other", target.name);
        Intent carried = stub.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
        assertEquals(intent.getComponent(), carried.getComponent());
    }
}
