package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StaticReceiverManagerTest {
    private static final String CLONE = "org.example.mail";
    private static final String RECEIVER = CLONE + ".Inbox";

    /**
     * A clone process registers a proxy for the clone's static receiver; a broadcast the engine
     * dispatches to the space user's receivers reaches it, and goes on to the clone's receiver only
     * once the clone's application runs (or when set to dispatch without it), and then stops where
     * the clone's code would have to be loaded.
     */
    @Test
    public void dispatchedBroadcastReachesTheCloneReceiversProxy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = TestApks.installOnDevice(app, CLONE, "<receiver android:name=\".Inbox\" android:exported=\"true\">"
                + "<intent-filter><action android:name=\"org.example.mail.NEW\"/></intent-filter></receiver>");
        VirtualPackageService engine = VirtualPackageService.getInstance();
        assertTrue(engine.installPackage(info, 3));
        int vuid = engine.findPackageUid(CLONE, -1, 3);

        // The clone's process comes up in a stub process bound to the clone.
        assertTrue(DockerClient.getInstance().initialize(app, vuid, CLONE, CLONE));
        StaticReceiverManager.init(app, null);
        StaticReceiverManager manager = StaticReceiverManager.getInstance();
        manager.initAppStaticReceivers(CLONE, 3, CLONE);

        String perReceiverAction = IntentUtils.buildActionKey(CLONE, RECEIVER, 3);
        assertEquals(1, proxiesOn(perReceiverAction));
        assertEquals(1, proxiesOn("org.example.mail.NEW"));

        Looper broadcastThread = StaticReceiverManager.getTimeoutHandler(manager).getLooper();
        shadowOf(Looper.getMainLooper()).idle();
        engine.dispatchBroadcast(vuid, new Intent("org.example.mail.NEW").putExtra("id", 5), 3);
        shadowOf(broadcastThread).idle();
        assertTrue(logged("StaticReceiverProxy--->Intent { act=" + perReceiverAction));
        // The clone's application does not run here, so nothing is dispatched to its receiver.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        shadowOf(Looper.getMainLooper()).idle();
        PluginConfig.dispatchWithoutApplication = true;
        engine.dispatchBroadcast(vuid, new Intent("org.example.mail.NEW").putExtra("id", 6), 3);
        shadowOf(broadcastThread).idle();
        // The proxy held the broadcast and queued its dispatch on the main thread.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        // The dispatch finds no running application of the clone, so the clone's receiver class is
        // never loaded.
        assertFalse(logged("handleReceiver"));
    }

    private static int proxiesOn(String action) {
        int n = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof StaticReceiverManager.StaticReceiverProxy && wrapper.intentFilter.hasAction(action)) {
                n++;
            }
        }
        return n;
    }

    private static boolean logged(String start) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("l1i1l1")) {
            messages.add(item.msg);
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
