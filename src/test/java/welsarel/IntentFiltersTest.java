package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IntentFiltersTest {
    private final String ext = Environment.getExternalStorageDirectory().getAbsolutePath();

    @Test
    public void cloneChooserListsTheTargetsAndStartsTheChosenOneWithTheRealMediaPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName first = sendTarget(app, "com.example.first");
        sendTarget(app, "com.example.second");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ext + "/origin_sdcard/DCIM/a.jpg")));
        // As ActivityManagerHook hands a clone's chooser to the system: the chooser intent pointed at IntentFilters.
        Intent chooser = IntentUtils.attachCallerBinder(Intent.createChooser(send, "Share"), IntentFilters.class.getName(), null);

        IntentFilters activity = Robolectric.buildActivity(IntentFilters.class, chooser).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(first, started.getComponent());
        assertEquals(Uri.fromFile(new File(ext + "/DCIM/a.jpg")), started.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAnImplicitMediaSendIsTakenAndGetsTheRealPath() {
        Uri inSpace = Uri.fromFile(new File(ext + "/origin_sdcard/Movies/b.mp4"));
        Intent send = new Intent(Intent.ACTION_SEND).setType("Video/MP4").putExtra(Intent.EXTRA_STREAM, inSpace);
        assertTrue(IntentFilters.handleMediaSendIntent(0, RuntimeEnvironment.getApplication(), send));
        assertEquals(Uri.fromFile(new File(ext + "/Movies/b.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent explicit = new Intent(send).putExtra(Intent.EXTRA_STREAM, inSpace).setClassName("com.example.first", "com.example.first.Share");
        assertFalse(IntentFilters.handleMediaSendIntent(0, RuntimeEnvironment.getApplication(), explicit));
        assertEquals(inSpace, explicit.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static ComponentName sendTarget(Application app, String pkg) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }
}
