package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The shortcut launch path: a clone's shortcut opened at ForwardActivity starts the clone's stub activity. */
@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

    @Test
    public void cloneShortcutStartsTheClonesStubActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        TestApks.installHostClone(app, 5);
        VirtualPackageService service = VirtualPackageService.getInstance();
        int vuid = service.findPackageUid(pkg, -1, 5);
        DockerClient.getInstance().initialize(app, vuid, pkg, pkg);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        String launcher = service.queryIntentActivities(main, null, 0, 5).get(0).activityInfo.name;
        Intent shortcut = IntentUtils.wrapIntent(vuid, new Intent(main).setClassName(pkg, launcher), 5);

        ActivityController<ForwardActivity> controller = Robolectric.buildActivity(ForwardActivity.class, shortcut).create();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getComponent().getClassName().startsWith("welsarel.StubActivity$P"));
        assertEquals(5, started.getIntExtra("userId", -1));
        assertEquals(vuid, started.getIntExtra("target_vuid", -1));
        assertEquals(launcher, ((Intent) started.getParcelableExtra("com.morgoo.droidplugin.OldIntent")).getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
