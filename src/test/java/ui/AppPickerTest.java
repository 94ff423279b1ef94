package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mitevex.attribution.R;
import com.mitevex.dapp.viewmodel.dual.AppInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import welsarel.AppListAdapter;
import widget.LetterIndexLayout;
import widget.LetterIndexView;

@RunWith(RobolectricTestRunner.class)
public class AppPickerTest {

    private static void install(ShadowPackageManager pm, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // A launcher entry, so the picker counts the app as startable.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = info.applicationInfo;
        pm.addResolveInfoForIntent(launch, ri);
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage(pkg), ri);
    }

    @Test
    public void listsInstalledAppsAndReturnsThePickedOne() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        install(pm, "org.example.alpha", "Alpha");
        install(pm, "org.example.beta", "Beta");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = null;
        // The load runs on the IO dispatcher; the main looper delivers its results.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 200 && names.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.list);
            names.clear();
            if (list != null && list.getAdapter() != null) {
                for (Object row : ((AppListAdapter) list.getAdapter()).getData()) {
                    if (row instanceof AppInfo) {
                        names.add(((AppInfo) row).getPackageName());
                    }
                }
            }
        }
        assertTrue(names.toString(), names.contains("org.example.alpha"));
        assertTrue(names.toString(), names.contains("org.example.beta"));

        AppListAdapter adapter = (AppListAdapter) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object row = adapter.getData().get(i);
            if (row instanceof AppInfo && ((AppInfo) row).getPackageName().equals("org.example.beta")) {
                position = i;
            }
        }
        // The row is on screen as the picker lays it out: the tabs leave the pager its room.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(row.isShown() && row.getHeight() > 0 && row.getBottom() <= list.getHeight());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        AppInfo picked = shadowOf(activity).getResultIntent().getParcelableExtra("appInfo");
        assertEquals("org.example.beta", picked.getPackageName());
    }

    @Test
    public void tappingALetterPicksThatLetter() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        install(pm, "org.example.alpha", "Alpha");
        install(pm, "org.example.beta", "Beta");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LetterIndexLayout index = null;
        LetterIndexView column = null;
        for (int i = 0; i < 200 && (column == null || !column.getLetters().contains("B")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            index = activity.findViewById(R.id.letterIndex);
            column = index == null ? null : (LetterIndexView) index.getChildAt(0);
        }
        assertTrue(column != null && column.getLetters().contains("B"));

        // A tap in the middle of the "B" row of the index.
        int rowHeight = column.getHeight() / column.getLetters().size();
        float x = column.getLeft() + column.getWidth() / 2f;
        float y = rowHeight * column.getLetters().indexOf("B") + rowHeight / 2f;
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals("B", ((TextView) activity.findViewById(R.id.letterHint)).getText().toString());
    }
}
