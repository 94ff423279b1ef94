package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageEventReceiverTest {
    private static final String CLONE = "com.example.chat";

    /** The user swipes away a clone's notification: its record goes and the badge keeps the count it carried. */
    @Test
    public void deletedNotificationDropsItsRecordAndSetsTheBadge() {
        Application app = RuntimeEnvironment.getApplication();
        VirtualPackageService engine = VirtualPackageService.getInstance();
        engine.getNotificationRecordManager(2).addRecord(-1, CLONE, 7, "msg", 0, 2, 4);

        // As NotificationCloneHelper.createDeleteIntent makes it for the notification's deleteIntent.
        app.sendBroadcast(new Intent(app, PackageEventReceiver.class)
                .setAction("com.mitevex.welsarel.notification.delete")
                .putExtra("com.mitevex.welsarel.notification.delete.flag", true)
                .putExtra("com.mitevex.welsarel.notification.pkg", CLONE)
                .putExtra("com.mitevex.welsarel.notification.userid", 2)
                .putExtra("com.mitevex.welsarel.notification.id", 7)
                .putExtra("com.mitevex.welsarel.notification.tag", "msg"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(engine.findTagCounter(-1, CLONE, 7, "msg", 2));
        Intent badge = find(shadowOf(app).getBroadcastIntents(), "com.qihoo.msdocker.badge_change");
        assertNotNull(badge);
        assertEquals(CLONE, badge.getStringExtra("package_name"));
        assertEquals(2, badge.getIntExtra("target_user_id", -1));
        assertEquals(4, badge.getIntExtra("target_count", -1));
    }

    /** A clone's wrapped broadcast goes on to the space user's clone receivers that take its action. */
    @Test
    public void wrappedBroadcastIsDispatchedToTheSpaceUsersCloneReceivers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = TestApks.installHostClone(app, 3).packageName;

        // The shell the engine sends for a clone's broadcast: the real intent rides in the selector.
        Intent real = new Intent("update_safe_model_opt").putExtra("mode", 1);
        Intent payload = new Intent()
                .putExtra("_welsarel_|_uid_", 10077)
                .putExtra("_welsarel_|_intent_", real)
                .putExtra("_welsarel_|_creator_", pkg)
                .putExtra("_welsarel_|_userid_", 3);
        Intent shell = new Intent("update_safe_model_opt").setClass(app, PackageEventReceiver.class);
        shell.setSelector(payload);
        app.sendBroadcast(shell);
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = find(shadowOf(app).getBroadcastIntents(), IntentUtils.buildActionKey(pkg, "notify.SafeModeReceiver", 3));
        assertNotNull(sent);
        IntentUtils.ParsedIntentInfo info = IntentUtils.parseIntentInfo(sent);
        assertEquals(3, info.userId);
        assertEquals(10077, info.uid);
        assertEquals("notify.SafeModeReceiver", info.component.getClassName());
        assertEquals("update_safe_model_opt", info.intent.getAction());
    }

    private static Intent find(List<Intent> intents, String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : intents) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        assertTrue("sent " + found.size() + " of " + action, found.size() <= 1);
        return found.isEmpty() ? null : found.get(0);
    }
}
