package app.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import welsarel.NetworkState;
import welsarel.VipActivity;

/** A free user taps Home's VIP entry: the subscription screen opens over Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeVipEntryTest {

    @Test
    public void vipEntryOpensTheSubscriptionScreen() {
        NetworkState.mmkv.encode("first_install_time", true);
        NetworkState.mmkv.putBoolean("key_first_run", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.getBinding().vipEntry.getVisibility());
        home.getBinding().vipEntry.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("VipActivity");
        assertNotNull(shown);
        VipActivity screen = (VipActivity) shown;
        assertEquals("main", screen.from);
        assertTrue(screen.getDialog().isShowing());
    }
}
