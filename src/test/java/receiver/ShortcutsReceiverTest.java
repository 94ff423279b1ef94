package receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsReceiverTest {

    @Test
    public void createBroadcastPinsAShortcutToTheStartScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Goes through the manifest's receiver entry; the task then runs on the main looper.
        app.sendBroadcast(new Intent("com.mitevex.dapp.shortcut.create").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("app.context.SplashActivity", pinned.get(0).getIntent().getComponent().getClassName());
    }
}
