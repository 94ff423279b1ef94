package app.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.garterex.HomeActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import welsarel.AdInitState;
import welsarel.NetworkState;

/**
 * The splash's open ad over the TopOn stand-in, on a later start (agreement accepted). The splash
 * measures its wait with System.currentTimeMillis, which follows the test's clock in instrumented
 * classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.context", "welsarel"})
public class SplashOpenAdTest {

    @Before
    public void setUp() {
        NetworkState.mmkv.encode("first_install_time", true);
        // the ad layer that CloneApplication started reports on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdInitState.initialized);
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.ads.fail");
    }

    private static void assertHomeOpenedOnce(ActivityController<SplashActivity> splash) {
        Intent home = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void readyOpenAdShowsThenHomeOpensOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue("open ad on screen", ad != null && ad.isShowing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertHomeOpenedOnce(splash);
    }

    @Test
    public void failedOpenAdIsSkippedAndHomeOpensOnce() {
        System.setProperty("standin.ads.fail", "true");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNull(ShadowDialog.getLatestDialog());
        assertHomeOpenedOnce(splash);
    }
}
