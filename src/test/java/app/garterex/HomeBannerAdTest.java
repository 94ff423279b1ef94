package app.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import com.brilano.sdk.banner.api.ATBannerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import welsarel.NativeAdItem;

/** Home's banner (DualTaskRunnable's banner path) over the TopOn stand-in, and the list's ad row. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerAdTest {

    @Before
    public void setUp() {
        // the ad layer that CloneApplication started reports on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.ads.fail");
    }

    private static int banners(HomeActivity home) {
        ViewGroup content = home.findViewById(android.R.id.content);
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ATBannerView) {
                n++;
            }
        }
        return n;
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith("home_banner_ad") && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean adRowInList(HomeActivity home) {
        for (Object item : home.getAdapter().getData()) {
            if (item instanceof NativeAdItem) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loadedBannerSitsAtTheBottomOfHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("request=start"));
        assertTrue(logged("request=success"));
        assertEquals(1, banners(home));
        // no native ad is loaded, so the list keeps no ad row
        assertFalse(adRowInList(home));
    }

    @Test
    public void failedBannerLeavesHomeWithoutAd() {
        System.setProperty("standin.ads.fail", "true");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("request=start"));
        assertTrue(logged("request_fail="));
        assertEquals(0, banners(home));
        assertFalse(adRowInList(home));
    }
}
