package app.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.context.SplashActivity;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import welsarel.AdInitState;
import welsarel.NetworkState;
import welsarel.VipUtils;

/** A VIP user's start (splash, then home) asks for no ad; a free user's asks for each. */
@RunWith(RobolectricTestRunner.class)
public class VipAdFreeTest {

    @Before
    public void setUp() {
        NetworkState.mmkv.encode("first_install_time", true);
        NetworkState.mmkv.remove("key_is_vip");
        NetworkState.mmkv.remove("key_vip_validity_period");
        // the ad layer that CloneApplication started reports on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdInitState.initialized);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.ads.fail");
    }

    /** The ad requests logged: open ad, interstitials and banner. */
    private static int adRequests() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith("ad_request ") || item.msg.startsWith("home_banner_ad Bundle[{request=start")) {
                n++;
            }
        }
        return n;
    }

    private static void startSplashThenHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vipUserGetsNoAdRequest() {
        // the purchase state that the billing callbacks store
        NetworkState.mmkv.encode("key_is_vip", true);
        NetworkState.mmkv.putLong("key_vip_validity_period", LocalDate.now().toEpochDay() + 30);
        assertTrue(VipUtils.isVip());
        startSplashThenHome();
        assertEquals(0, adRequests());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void freeUserRequestsEachAdEvenWhenLoadsFail() {
        System.setProperty("standin.ads.fail", "true");
        startSplashThenHome();
        // open ad, main interstitial, banner
        assertEquals(3, adRequests());
    }
}
