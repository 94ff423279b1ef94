package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import com.mitevex.dapp.WelsaRel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StubActivityTest {
    @Test
    public void stubForwardsToTheCloneAndBindsItsProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo device = TestApks.installHostClone(app, 3);

        WelsaRel.launchApp(device.packageName, 3, null);
        Intent stubIntent = shadowOf(app).getNextStartedActivity();
        ActivityInfo target = stubIntent.getParcelableExtra("target_info");
        Class<? extends Activity> stub = Class.forName(stubIntent.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(stub, stubIntent).setup().get();
        assertTrue(activity.isFinishing());
        Intent started = nextStartedBy(activity);
        assertEquals(target.name, started.getComponent().getClassName());
        assertEquals(target.packageName, started.getComponent().getPackageName());
        assertEquals(target.processName, DockerClient.getProcessName());
        assertEquals(target.applicationInfo.uid, DockerClient.getVuid());
        assertEquals(target.packageName, DockerClient.getPackageName());
        assertEquals(3, DockerClient.getUserId());
        assertNotNull(ServiceLookup.getService("notification"));
    }

    @Test
    public void stubWithoutTargetOnlyFinishes() {
        Intent stubIntent = new Intent(RuntimeEnvironment.getApplication(), StubActivity.P1.class);
        Activity activity = Robolectric.buildActivity(StubActivity.P1.class, stubIntent).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(nextStartedBy(activity));
    }

    // The stub starts through its own instrumentation (the one that was in place while it was created),
    // which Robolectric records apart from the application's.
    private static Intent nextStartedBy(Activity activity) {
        Object instrumentation = Shadow.extract(ReflectionHelpers.getField(activity, "mInstrumentation"));
        return ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
    }
}
