package welsarel;

import app.garterex.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import com.mitevex.dapp.apiservice.room.DualDataBase;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.apiservice.room.dualdao.DualDao;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home lists the stored clones between the private-space entry and the reward entry; no ad, no ad row. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    private static List<String> packages(HomeActivity home) {
        List<String> out = new ArrayList<>();
        for (Object row : home.getAdapter().getData()) {
            out.add(row instanceof DualBean ? ((DualBean) row).getPackageName() : row.getClass().getSimpleName());
        }
        return out;
    }

    @Test
    public void storedClonesShowBetweenTheDefaultEntries() throws Exception {
        DualDao dao = DualDataBase.getInstance(RuntimeEnvironment.getApplication()).getDualDao();
        dao.insertOne(new DualBean(0, "Chat", null, "org.example.chat", "", 1, "64", "app", 1000L, 1, false));
        dao.insertOne(new DualBean(1, "Chat", null, "org.example.chat", "", 2, "64", "app", 2000L, 2, false));
        // the framework's date checks (DateUtils.isToday) read Robolectric's clock: set it to now
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        NotifyGateUtil.settings.activate(new JSONObject().put("reward_vip_enable", true));

        // as the splash starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeAddTest.await(() -> packages(home).size() == 4);

        List<String> rows = packages(home);
        assertEquals(rows.toString(), 4, rows.size());
        assertEquals("com.default.type.private", rows.get(0));
        assertEquals("org.example.chat", rows.get(1));
        assertEquals("org.example.chat", rows.get(2));
        assertEquals(1, ((DualBean) home.getAdapter().getData().get(2)).getUserId());
        assertEquals("com.default.type.freevip", rows.get(3));
        assertEquals(4, home.getBinding().recyclerView.getAdapter().getItemCount());

        // a leftover ad row goes while no ad is loaded
        home.getAdapter().getData().add(0, new NativeAdItem(null));
        HomeActivity.syncNativeAdItem(home);
        assertFalse(packages(home).contains("NativeAdItem"));
        assertTrue(packages(home).contains("org.example.chat"));
    }
}
