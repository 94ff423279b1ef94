package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PluginProxyActivity2Test {

    @Test
    public void startsTheWrappedCloneIntentAndFinishesCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        TestApks.installHostClone(app, 6);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        Intent start = new Intent(app, PluginProxyActivity2.class)
                .putExtra("USER_ID", 6)
                .putExtra("com.morgoo.droidplugin.OldIntent", main);
        ActivityController<PluginProxyActivity2> controller = Robolectric.buildActivity(PluginProxyActivity2.class, start).create();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().startsWith("welsarel.StubActivity$P"));
        assertEquals(6, started.getIntExtra("userId", -1));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        assertEquals("com.mitevex.welsarel.PendingIntentActivityBridge.discard", shadowOf(controller.get()).getResultIntent().getAction());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void pluginProxyActivityStartsOnlyAClonesIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        TestApks.installHostClone(app, 0);

        Intent clone = new Intent().setClassName(pkg, "app.context.SplashActivity");
        Activity proxy = Robolectric.buildActivity(PluginProxyActivity.class,
                new Intent(app, PluginProxyActivity.class).putExtra("com.morgoo.droidplugin.OldIntent", clone)).create().get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(clone.getComponent(), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(proxy.isFinishing());

        Intent outside = new Intent().setClassName("com.example.outside", "com.example.outside.Main");
        Robolectric.buildActivity(PluginProxyActivity.class,
                new Intent(app, PluginProxyActivity.class).putExtra("com.morgoo.droidplugin.OldIntent", outside)).create();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
