package app.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import com.mitevex.attribution.R;
import com.mitevex.dapp.apiservice.room.DualDataBase;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import welsarel.TestApks;
import com.mitevex.dapp.apiservice.room.dualdao.DualDao;
import com.mitevex.dapp.viewmodel.dual.AppInfo;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import welsarel.HomeMenuTest;
import welsarel.NetworkState;

/** The private space's home: its clones, the menu on a clone, opening one and leaving. */
@RunWith(RobolectricTestRunner.class)
public class SpaceHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DualDao dao = DualDataBase.getInstance(app).getDualDao();

    /** The store outlives a test in this JVM: each test starts from an empty one. */
    @Before
    public void emptyStore() {
        for (DualBean bean : dao.getAll()) dao.deleteOne(bean.getUserId(), bean.getPackageName());
    }

    private static DualBean clone(int userId, String pkg, String name, int order, boolean privateDual) {
        return new DualBean(userId, name, new byte[0], pkg, "/data/app/" + pkg + ".apk",
                order, "64", "app", 1000L, order, privateDual);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** An app on the device with a start screen. */
    private ApplicationInfo install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        TestApks.provide(info.applicationInfo);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        pm.addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        return info.applicationInfo;
    }

    /**
     * The space opened the clone of [pkg] through the launch screen, and the engine's front
     * started the app's start screen.
     */
    private Intent assertOpens(SpaceHomeActivity space, String pkg) {
        Intent launch = shadowOf(space).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        LaunchActivity screen = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getComponent().getClassName().startsWith("welsarel.StubActivity$P"));
        Intent target = started.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
        assertEquals(pkg + ".Main", target.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return launch;
    }

    private ActivityController<SpaceHomeActivity> openSpace() {
        return Robolectric.buildActivity(SpaceHomeActivity.class).setup();
    }

    /** Long-presses the clone at [position] and picks [title] from its context menu. */
    private static void menu(SpaceHomeActivity space, int title, int position) {
        View grid = space.getBinding().appGrid;
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertTrue(space.getBinding().appGrid.findViewHolderForAdapterPosition(position).itemView.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(space.getString(title))) {
                items.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView(SpaceHomeActivity space, String tag) {
        DialogFragment dialog = (DialogFragment) space.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void listsThePrivateClonesOnlyAndShowsTheEmptyStateWithoutThem() throws Exception {
        SpaceHomeActivity empty = openSpace().get();
        waitFor(() -> empty.getBinding().emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getBinding().appGrid.getVisibility());

        dao.insertOne(clone(0, "org.example.chat", "Chat", 1, true));
        dao.insertOne(clone(0, "org.example.home", "Home clone", 2, false));
        dao.insertOne(clone(1, "org.example.chat", "Chat 2", 3, true));
        waitFor(() -> empty.getAdapter().getData().size() == 2);
        assertEquals(View.GONE, empty.getBinding().emptyView.getVisibility());
        assertEquals(View.VISIBLE, empty.getBinding().appGrid.getVisibility());
        assertEquals("Chat 2", ((DualBean) empty.getAdapter().getData().get(1)).getShowAppName());
    }

    @Test
    public void leavingWithoutAChildScreenLocksTheSpace() {
        NetworkState.store.putString("key_private_space_pwd_salt", "c2FsdA==");
        ActivityController<SpaceHomeActivity> controller = openSpace();
        controller.pause();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SpacePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("intent_page_type", 0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void renameReIconDeleteAndShortcutFromTheMenu() throws Exception {
        dao.insertOne(clone(0, "org.example.chat", "Chat", 1, true));
        dao.insertOne(clone(0, "org.example.mail", "Mail", 2, true));
        SpaceHomeActivity space = openSpace().get();
        waitFor(() -> space.getAdapter().getData().size() == 2);

        menu(space, R.string.edit_name, 0);
        View edit = dialogView(space, "homeEditDialog");
        ((EditText) edit.findViewById(R.id.nameEditText)).setText("Secret chat");
        HomeMenuTest.pickIcon(edit, 5);
        edit.findViewById(R.id.buttonYes).performClick();
        waitFor(() -> "Secret chat".equals(dao.getBeanByPkgAndUserId("org.example.chat", 0).getShowAppName()));
        assertTrue(dao.getBeanByPkgAndUserId("org.example.chat", 0).getShowAppIcon().length > 0);
        assertEquals("Secret chat", ((DualBean) space.getAdapter().getData().get(0)).getShowAppName());

        menu(space, R.string.set_shortcut, 1);
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Mail", pinned.get(0).getShortLabel().toString());

        menu(space, R.string.delete, 1);
        View delete = dialogView(space, "homeDeleteDialog");
        assertEquals(2, space.getAdapter().getData().size());
        delete.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> dao.getBeanByPkgAndUserId("org.example.mail", 0) == null);
        waitFor(() -> space.getAdapter().getData().size() == 1);
    }

    @Test
    public void tappingACloneOpensItThroughTheLaunchScreen() throws Exception {
        install("org.example.chat");
        dao.insertOne(clone(0, "org.example.chat", "Chat", 1, true));
        SpaceHomeActivity space = openSpace().get();
        waitFor(() -> space.getAdapter().getData().size() == 1);
        View grid = space.getBinding().appGrid;
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        space.getBinding().appGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(space.launchingChild);
        assertTrue(assertOpens(space, "org.example.chat").getBooleanExtra("fromPrivate", false));
        assertFalse(space.isFinishing());
    }

    @Test
    public void aPickedAppIsClonedIntoTheSpace() throws Exception {
        ApplicationInfo notes = install("org.example.notes");
        SpaceHomeActivity space = openSpace().get();
        waitFor(() -> space.getBinding().emptyView.getVisibility() == View.VISIBLE);
        space.getBinding().addButton.performClick();
        Intent pick = shadowOf(space).getNextStartedActivity();
        assertEquals("ui.MainActivity", pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("intent_private_select_app", false));

        AppInfo picked = new AppInfo("org.example.notes", 0, "/data/app/org.example.notes.apk", "app",
                null, "Notes", "64", notes, "other", 0);
        shadowOf(space).receiveResult(pick, 102, new Intent().putExtra("appInfo", picked));
        waitFor(() -> dao.getBeanByPkgAndUserId("org.example.notes", 0) != null);
        assertTrue(dao.getBeanByPkgAndUserId("org.example.notes", 0).isPrivateDual());
        waitFor(() -> space.getAdapter().getData().size() == 1);
        assertEquals(View.VISIBLE, space.getBinding().appGrid.getVisibility());
        // The new clone is opened at once.
        assertOpens(space, "org.example.notes");
    }
}
