package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The clone-exit interstitial of a session that left its clone, over the TopOn stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExitAdManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AdSdkManager.adNetworks.add(new AdSourceConfig("topon", "standin-app", "standin-key"));
        AdSdkManager.initialize(app, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        AdInitState.initialized = true;
        ExitAdManager.lastShowRequestAt = 0L;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.ads.fail");
    }

    /** A session whose clone lost the front a second ago after five seconds in front. */
    private static void leaveClone(int userId, long generation) {
        long now = System.currentTimeMillis();
        ExitAdManager.saveSession(userId, new SessionState(generation, null, true, null, now - 1000L, now - 6000L, 0L, false, false, true, false));
    }

    @Test
    public void exitAdLoadsAndShows() {
        leaveClone(7, 1L);
        ExitAdManager.showNextExitAd(activity);
        // nothing was cached: the session waits while the ad loads
        assertTrue(ExitAdManager.loadSession(7).isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", ExitAdManager.getPreloadState(7, 1L));
        assertTrue(AdManager.isAdReady(AdUnits.CLONE_EXIT));

        ExitAdManager.showNextExitAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != null && ad.isShowing());
        // a shown session is over
        assertNull(ExitAdManager.loadSession(7));
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedLoadIsReportedAndNothingShows() {
        System.setProperty("standin.ads.fail", "true");
        ShadowLog.clear();
        leaveClone(8, 2L);
        ExitAdManager.showNextExitAd(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("failed", ExitAdManager.getPreloadState(8, 2L));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            reported |= item.msg.contains("exit_interstitial_ad") && item.msg.contains("request_fail");
        }
        assertTrue("request_fail reported", reported);
        assertFalse(AdManager.isAdReady(AdUnits.CLONE_EXIT));
        assertNull(ShadowDialog.getLatestDialog());
        // the session still waits for its ad, so the home screen reports it when left
        assertTrue(ExitAdManager.loadSession(8).isShowing());
    }
}
