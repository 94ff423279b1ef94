package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.garterex.HomeActivity;
import com.mitevex.attribution.R;
import com.mitevex.dapp.apiservice.room.DualDataBase;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.apiservice.room.dualdao.DualDao;
import com.mitevex.dapp.viewmodel.dual.AppInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import ui.MainActivity;

/** Add: the add button opens the picker; the picked app is cloned under the next user id and listed. */
@RunWith(RobolectricTestRunner.class)
public class HomeAddTest {
    static final String PKG = "org.example.chat";

    /** Installs pkg on the device, as a person's app: its APK and a launcher activity labelled [label]. */
    public static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        TestApks.provide(info.applicationInfo);
        pm.installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = info.applicationInfo;
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage(pkg), ri);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static List<Integer> clones(HomeActivity home, String pkg) {
        List<Integer> users = new ArrayList<>();
        for (Object row : home.getAdapter().getData()) {
            if (row instanceof DualBean && pkg.equals(((DualBean) row).getPackageName())) {
                users.add(((DualBean) row).getUserId());
            }
        }
        return users;
    }

    /** Taps add, picks [pkg] in the picker and hands the picker's result back to home. */
    private static void addThroughPicker(HomeActivity home, String pkg) throws Exception {
        home.getBinding().addButton.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity picker = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        int[] row = {-1};
        await(() -> {
            list[0] = picker.findViewById(R.id.list);
            if (list[0] == null || list[0].getAdapter() == null) return false;
            List<?> data = ((AppListAdapter) list[0].getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof AppInfo && pkg.equals(((AppInfo) data.get(i)).getPackageName())) row[0] = i;
            }
            return row[0] >= 0;
        });
        list[0].findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        assertEquals(101, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedAppIsClonedUnderTheNextUserIdAndListed() throws Exception {
        install(PKG, "Chat");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        DualDao dao = DualDataBase.getInstance(home).getDualDao();
        // Home's list (and the guide over an empty one) is up before the add tap, as a person sees it
        await(() -> !home.getAdapter().getData().isEmpty());

        addThroughPicker(home, PKG);
        await(() -> clones(home, PKG).size() == 1);
        assertEquals(0, clones(home, PKG).get(0).intValue());
        assertEquals(1, dao.getNextUserId(PKG));
        assertTrue(PluginServiceFacade.getInstance().getPackageInfo(PKG, 0, 0) != null);
        // the add tap hid the guide's button, not the add button itself
        assertEquals(View.GONE, home.getBinding().mainFab.getVisibility());
        assertTrue(home.getBinding().addButton.isShown());

        addThroughPicker(home, PKG);
        await(() -> clones(home, PKG).size() == 2);
        assertEquals(1, clones(home, PKG).get(1).intValue());
        assertTrue(PluginServiceFacade.getInstance().getPackageInfo(PKG, 0, 1) != null);
    }

    @Test
    public void aListedCloneUnderTheNextUserIdIsNotMadeAgain() throws Exception {
        install(PKG, "Chat");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        DualDao dao = DualDataBase.getInstance(home).getDualDao();
        // the list still shows a clone whose stored row another screen has just removed
        home.getAdapter().addData(new DualBean(0, "Chat", null, PKG, "", 1, "64", "app", 1000L, 1, false));
        home.setResultPendingFlag(true);

        AppInfo pick = new AppInfo();
        pick.setPackageName(PKG);
        pick.setAppName("Chat");
        home.cloneApp(pick);

        assertEquals(home.getString(R.string.clone_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao.getNextUserId(PKG));
        // Home's list load ends in this test, not in the next one
        await(() -> home.getViewModel().isCompleted());
        assertEquals(null, home.loadingDialog);
    }
}
