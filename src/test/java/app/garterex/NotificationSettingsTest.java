package app.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.mitevex.attribution.R;
import com.mitevex.dapp.apiservice.room.DualDataBase;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.apiservice.room.dualdao.DualDao;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import welsarel.NetworkState;
import welsarel.NotifyGuideDialog;

/** The notification settings: the permission's result and a tap on a clone's row. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    private final DualDao dao = DualDataBase.getInstance(RuntimeEnvironment.getApplication()).getDualDao();

    /** The store outlives a test in this JVM: each test starts from an empty one. */
    @Before
    public void emptyStore() {
        for (DualBean bean : dao.getAll()) dao.deleteOne(bean.getUserId(), bean.getPackageName());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private NotificationSettingsActivity open(String name, boolean notifyEnabled) throws Exception {
        DualBean bean = new DualBean(0, name, new byte[0], "org.example.chat", "", 1, "64", "app", 1000L, 1, false);
        bean.setNotifyEnabled(notifyEnabled);
        dao.insertOne(bean);
        NotificationSettingsActivity activity = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        waitFor(() -> activity.items.size() == 1);
        return activity;
    }

    /** Taps the state line and answers the permission request with [result]. */
    private static void answerPermission(NotificationSettingsActivity activity, int result) {
        View state = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        state.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeniedPermissionShowsTheGuideAndAGrantedOneResetsThePrompt() throws Exception {
        NotificationSettingsActivity activity = open("Chat", false);
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        NotifyGuideDialog guide = (NotifyGuideDialog) activity.getSupportFragmentManager().findFragmentByTag("notify_guide");
        assertNotNull(guide);
        assertEquals("Chat", guide.getAppName());
        guide.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        NetworkState.setPromptTime(5000L);
        NetworkState.setPromptCount(3L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(0L, NetworkState.store.getLong("key_notify_guide_cooldown_until", -1L));
        assertEquals(0L, NetworkState.store.getLong("key_notify_guide_count", -1L));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("notify_guide"));
    }

    @Test
    public void tappingAnEnabledCloneAsksBeforeTurningItsNotificationsOff() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationSettingsActivity activity = open("Chat", true);
        RecyclerView rows = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("notify_close_confirm");
        assertNotNull(confirm);
        assertTrue(dao.getBeanByPkgAndUserId("org.example.chat", 0).isNotifyEnabled());
        confirm.requireView().findViewById(R.id.confirmButton).performClick();
        waitFor(() -> !dao.getBeanByPkgAndUserId("org.example.chat", 0).isNotifyEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.items.get(0).isNotifyEnabled());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("notify_close_confirm"));
    }
}
