package welsarel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launcher badge broadcasts are told apart from other broadcasts by their action. */
@RunWith(RobolectricTestRunner.class)
public class BadgeIntentRegistryTest {
    @Test
    public void launcherBadgeBroadcastsAreRecognised() {
        Intent sony = new Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                .putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", "org.example.chat")
                .putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", ".Main")
                .putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", "many");
        assertTrue(BadgeIntentRegistry.dispatchIntent(sony));
        Intent htc = new Intent("com.htc.launcher.action.SET_NOTIFICATION")
                .putExtra("com.htc.launcher.extra.COMPONENT", "org.example.chat/.Main");
        assertTrue(BadgeIntentRegistry.dispatchIntent(htc));
        assertFalse(BadgeIntentRegistry.dispatchIntent(new Intent(Intent.ACTION_BATTERY_LOW)));
    }
}
