package welsarel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A clone's shortcut: wrapped for the host's shortcut activity, unwrapped there for the clone. */
@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {
    private Application app;

    @Before
    public void bindClone() {
        app = RuntimeEnvironment.getApplication();
        DockerClient.getInstance().initialize(app, 10007, "com.example.clone", "com.example.clone");
    }

    @Test
    public void shortcutUnwrapsToTheClonesIntentForItsUser() {
        Intent target = new Intent(Intent.ACTION_VIEW).setClassName("com.example.clone", "com.example.clone.Main")
                .putExtra("k", "v");
        Intent shortcut = IntentUtils.wrapIntent(10007, target, 3);
        assertEquals(app.getPackageName(), shortcut.getComponent().getPackageName());
        assertEquals(SwitchConfig.SHORTCUT_ACTIVITY, shortcut.getComponent().getClassName());

        IntentUtils.IntentWrap wrap = IntentUtils.extractWrapFromExtras(shortcut);
        assertEquals(10007, wrap.uid);
        assertEquals(3, wrap.userId);
        assertEquals(target.getComponent(), wrap.intent.getComponent());
        assertEquals(Intent.ACTION_VIEW, wrap.intent.getAction());
        assertEquals("v", wrap.intent.getStringExtra("k"));
    }
}
