package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.garterex.LaunchActivity;
import com.mitevex.attribution.R;
import com.mitevex.dapp.viewmodel.dual.AppInfo;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launch screen (LaunchAppCoroutine): a clone the space does not hold is reported and its exit-ad session ends. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFailureTest {
    @Test
    public void cloneMissingFromTheSpaceIsReported() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HomeAddTest.install(HomeAddTest.PKG, "Chat");
        long now = System.currentTimeMillis();
        ExitAdManager.saveSession(5, new SessionState(1L, null, true, null, now, now, 0L, false, false, true, false));
        assertNotNull(ExitAdManager.loadSession(5));
        AppInfo info = new AppInfo();
        info.setPackageName(HomeAddTest.PKG);
        info.setUserId(5);

        Robolectric.buildActivity(LaunchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("appInfo", info)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ExitAdManager.loadSession(5));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.launch_failed), ShadowToast.getTextOfLatestToast());
    }
}
