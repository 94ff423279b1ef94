package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.garterex.HomeActivity;
import app.garterex.RewardVideoActivity;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A free user with the reward entry switched on: Home lists it last, tapping it opens the rewarded
 * video, and watching the video to its end finishes that screen with RESULT_OK and records the
 * claim's time, without granting VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVipEntryTest {

    @Test
    public void rewardEntryOpensTheVideoThatEndsRewarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject settings = new JSONObject(new String(
                Files.readAllBytes(Paths.get("src/main/assets/remote_config.json")), StandardCharsets.UTF_8));
        NotifyGateUtil.settings.activate(settings.put("reward_vip_enable", true));
        // the rewarded ad comes from the TopOn stand-in, set up as ExitAdManagerTest does
        AdSdkManager.adNetworks.add(new AdSourceConfig("topon", "standin-app", "standin-key"));
        AdSdkManager.initialize(app, null, null);
        NetworkState.mmkv.encode("first_install_time", true);
        NetworkState.mmkv.putBoolean("key_first_run", false);
        // the framework's date checks (DateUtils.isToday) read Robolectric's clock: set it to now
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // the free VIP was last claimed two days ago
        NetworkState.mmkv.putLong("key_reward_vip_time", System.currentTimeMillis() - 2 * 86_400_000L);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> indexOf(home, HomeHelper.FREE_VIP_PACKAGE) >= 0);
        int entry = indexOf(home, HomeHelper.FREE_VIP_PACKAGE);
        assertEquals(home.getAdapter().getData().size() - 1, entry);

        new HomeActivityListener(home).onItemClick(home.getAdapter(), entry);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<RewardVideoActivity> video = Robolectric.buildActivity(RewardVideoActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss(); // the placeholder video's close button
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(video.get().rewarded);
        assertTrue(video.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video.get()).getResultCode());
        assertTrue(android.text.format.DateUtils.isToday(VipManager.rewardVipTime()));
        assertFalse(VipManager.isVip());
    }

    private static int indexOf(HomeActivity home, String packageName) {
        java.util.List<?> data = home.getAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof DualBean && packageName.equals(((DualBean) data.get(i)).getPackageName())) {
                return i;
            }
        }
        return -1;
    }

    /** Runs the main looper until the condition holds (the list is read on another thread). */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
