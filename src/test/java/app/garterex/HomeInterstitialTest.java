package app.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import welsarel.AdError;
import welsarel.AdLoadCallback;
import welsarel.AdManager;
import welsarel.AdUnits;
import welsarel.ClaimRecord;
import welsarel.PendingRequest;
import welsarel.ShowCallback;
import welsarel.ShowRejectReason;
import welsarel.ShowingAd;

/** Home's "main" interstitial over the TopOn stand-in: its load on resume, stale loads and shows. */
@RunWith(RobolectricTestRunner.class)
public class HomeInterstitialTest {
    private static final String MAIN = AdUnits.interstitialAdUnitId;

    @Before
    public void setUp() {
        // the ad layer that CloneApplication started reports on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        // no ad kept or loading from an earlier test of the class
        AdManager.readyAds.clear();
        AdManager.pendingRequests.clear();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.ads.fail");
    }

    private static int mainRequests() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith("ad_request ") && item.msg.contains(MAIN) && item.msg.contains("scene=main")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void mainInterstitialLoadsOnResumeAndStaleShowIsReleased() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(MAIN));
        assertEquals(1, mainRequests());

        // a clone-exit show that never got a report from the SDK holds its unit's claim
        List<String> heard = new ArrayList<>();
        long id = AdManager.showStateStore.claimIds.incrementAndGet();
        synchronized (AdManager.showStateStore) {
            AdManager.showStateStore.claims.put(AdUnits.CLONE_EXIT, new ClaimRecord(id, System.currentTimeMillis()));
        }
        AdManager.showingAds.put(id, new ShowingAd(id, AdUnits.CLONE_EXIT, null, new ShowCallback() {
            public void onShown() { heard.add("shown"); }
            public void onShowFailed() { heard.add("failed"); }
            public void onRejected(ShowRejectReason reason) { heard.add("rejected"); }
        }, System.currentTimeMillis(), "clone_exit_interstitial"));

        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // the ready ad is kept, not requested again; the stale show ended as failed
        assertEquals(1, mainRequests());
        assertEquals(List.of("failed"), heard);
        assertNull(AdManager.showStateStore.findActiveClaim(AdUnits.CLONE_EXIT));
    }

    @Test
    public void failedLoadEndsAndAStuckLoadIsReplacedOnResume() {
        System.setProperty("standin.ads.fail", "true");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.isAdReady(MAIN));
        assertFalse(AdManager.isLoading(MAIN));
        assertEquals(1, mainRequests());

        // a load that got no answer for more than 30 s counts as stuck
        System.clearProperty("standin.ads.fail");
        List<Integer> failures = new ArrayList<>();
        AdManager.pendingRequests.put(MAIN, new PendingRequest(99L, System.currentTimeMillis() - 31000L, 0L, "stuck", new AdLoadCallback() {
            public void onStart() { }
            public void onPending() { }
            public void onSuccess() { }
            public void onFailure(AdError error) { failures.add(error.code); }
            public void onSkipped() { }
        }));
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(10001), failures);
        assertEquals(2, mainRequests());
        assertTrue(AdManager.isAdReady(MAIN));
    }
}
