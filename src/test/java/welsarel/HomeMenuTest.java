package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.context.SplashActivity;
import app.garterex.HomeActivity;
import com.mitevex.attribution.R;
import com.mitevex.dapp.WelsaRel;
import com.mitevex.dapp.apiservice.room.DualDataBase;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.apiservice.room.dualdao.DualDao;
import com.mitevex.dapp.viewmodel.dual.AppInfo;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The long-press menu of a clone: Launch pins its shortcut (which opens the clone through the launch screen), Edit renames and re-icons it, Uninstall removes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    private static final String PKG = HomeAddTest.PKG;
    private HomeActivity home;
    private DualDao dao;

    /** Long-presses the clone's row and chooses [item] in the context menu. */
    private void choose(DualBean bean, String item) {
        assertTrue(HomeOpenTest.rowOf(home, bean).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Taps cell [cell] of the edit dialog's icon grid (0 is the app's own icon), laying the grid out first. */
    public static void pickIcon(View dialog, int cell) {
        RecyclerView grid = dialog.findViewById(R.id.rvIcon);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
    }

    private DualBean start() throws Exception {
        HomeAddTest.install(PKG, "Chat");
        dao = DualDataBase.getInstance(RuntimeEnvironment.getApplication()).getDualDao();
        // The store outlives a test in this JVM: each test starts from an empty one.
        for (DualBean old : dao.getAll()) dao.deleteOne(old.getUserId(), old.getPackageName());
        dao.insertOne(new DualBean(0, "Chat", null, PKG, "", 1, "64", "app", 1000L, 1, false));
        dao.insertOne(new DualBean(1, "Chat", null, PKG, "", 2, "64", "app", 2000L, 2, false));
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        return HomeOpenTest.listed(home, PKG, 1);
    }

    /** The splash times its ad wait with System.currentTimeMillis: instrumented, it follows the looper's clock. */
    @Test
    @Config(instrumentedPackages = {"app.context"})
    public void launchPinsTheClonesShortcut() throws Exception {
        DualBean bean = start();
        choose(bean, home.getString(R.string.launch));
        List<ShortcutInfo> pinned = home.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(PKG + "_1", pinned.get(0).getId());
        assertEquals("Chat", pinned.get(0).getShortLabel().toString());

        // Using the shortcut: the launch screen hands it on to Home, which opens that clone.
        NetworkState.mmkv.encode("first_install_time", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, pinned.get(0).getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent[] launch = new Intent[1];
        HomeAddTest.await(() -> {
            Intent next = shadowOf(opened).getNextStartedActivity(); // the notification prompt comes first
            if (next != null && next.hasExtra("appInfo")) launch[0] = next;
            return launch[0] != null;
        });
        AppInfo info = launch[0].getParcelableExtra("appInfo");
        assertEquals(PKG, info.getPackageName());
        assertEquals(1, info.getUserId());
    }

    @Test
    public void editRenamesAndReIconsTheStoredCloneAndItsRow() throws Exception {
        DualBean bean = start();
        choose(bean, home.getString(R.string.edit));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.nameEditText)).setText("Work chat");
        pickIcon(dialog, 3);
        dialog.findViewById(R.id.buttonYes).performClick();

        HomeAddTest.await(() -> "Work chat".equals(dao.getBeanByPkgAndUserId(PKG, 1).getShowAppName()));
        assertTrue(dao.getBeanByPkgAndUserId(PKG, 1).getShowAppIcon().length > 0);
        assertNull(dao.getBeanByPkgAndUserId(PKG, 0).getShowAppIcon());
        assertEquals("Chat", dao.getBeanByPkgAndUserId(PKG, 0).getShowAppName());
        TextView name = HomeOpenTest.rowOf(home, bean).findViewById(R.id.tv_app_name);
        assertEquals("Work chat", name.getText().toString());
    }

    @Test
    public void uninstallRemovesTheCloneFromTheEngineAndTheStore() throws Exception {
        DualBean bean = start();
        assertTrue(WelsaRel.getApplicationInfo(PKG, 0, 1) != null);
        choose(bean, home.getString(R.string.uninstall));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();

        HomeAddTest.await(() -> dao.getBeanByPkgAndUserId(PKG, 1) == null);
        assertFalse(home.getAdapter().getData().contains(bean));
        assertNull(PluginServiceFacade.getInstance().getPackageInfo(PKG, 0, 1));
        assertTrue(dao.getBeanByPkgAndUserId(PKG, 0) != null);
    }
}
