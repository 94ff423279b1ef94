package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    @Test
    public void cloneActivityGetsStubProcessAndTask() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo device = installHostCloneForUser3(context);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(device.packageName);
        CoreServiceClient engine = CoreServiceClient.getInstance();
        ActivityInfo target = engine.resolveActivityInfo(-1, main, 0, 3);
        ActivityInfo stub = engine.selectStubActivity(target, main, null, -1, 3).getActivityInfo();

        // The stub's process is registered for the clone before it starts, then the clone process attaches.
        ProcessStubManager processes = new ProcessStubManager().setHostContext(context, 3);
        processes.registerComponentProcess(stub, new ComponentTarget(target));
        ProcessStubManager.ProcessRecord registered = processes.findProcessForActivity(target);
        assertNotNull(registered);
        assertEquals(-1, registered.getPid());
        assertTrue(registered.getPackageNames().contains(device.packageName));
        final List<IBinder> finished = new ArrayList<>();
        IActivityService cloneProcess = new QuietCloneProcess() {
            @Override public void finishActivity(IBinder token) { finished.add(token); }
        };
        ProcessStubManager.ProcessRecord attached = processes.attachProcess(4242, stub.processName,
                registered.processName, device.packageName, cloneProcess.asBinder(), 10003);
        assertSame(registered, attached);
        assertSame(attached, processes.findProcessByPid(4242));

        // The first start of the clone's launcher activity needs a new task; once created it is tracked there.
        TaskStackManager tasks = new TaskStackManager(processes, context, 3);
        int flags = tasks.resolveLaunchFlags(main, target, null, null, -1, 3, false);
        int newDocument = Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        assertEquals(newDocument, flags & newDocument);
        IBinder token = new Binder();
        tasks.addActivityToStack(target, 4242, token, 7, main, 3);
        List<TaskSummary> summaries = tasks.getTaskSummaries(device.packageName);
        assertEquals(1, summaries.size());
        assertEquals(7, summaries.get(0).taskId);
        assertEquals(target.name, summaries.get(0).baseActivity.getClassName());

        // Finishing the task reaches the clone process through its binder.
        assertTrue(tasks.finishTaskWithAffinity(token));
        assertEquals(1, finished.size());
        assertSame(token, finished.get(0));
    }

    @Test
    public void broadcastReachesCloneReceiverRegisteredForIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo device = installHostCloneForUser3(context);

        // A clone process's receiver binder: the engine delivers through IIntentReceiver's performReceive.
        final CountDownLatch delivered = new CountDownLatch(1);
        final List<Intent> received = new ArrayList<>();
        IBinder receiver = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.content.IIntentReceiver");
                received.add(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                delivered.countDown();
                return true;
            }
        };
        // No static receiver of the clone takes this action, so no stub is asked of the bridge.
        ReceiverManager receivers = new ReceiverManager(context, VirtualPackageService.getInstance(), null, 3);
        receivers.registerReceiver(4242, device.packageName, device.packageName, new IntentFilter("welsarel.test.PING"),
                receiver, "pkg.PingReceiver", null);
        receivers.registerReceiver(4242, device.packageName, device.packageName, new IntentFilter("welsarel.test.OTHER"),
                new Binder(), "pkg.OtherReceiver", null);

        assertEquals(0, receivers.sendBroadcast(4242, new Intent("welsarel.test.PING").putExtra("n", 7),
                null, null, null, null, null, false));
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        assertEquals(1, received.size());
        assertEquals("welsarel.test.PING", received.get(0).getAction());
        assertEquals(7, received.get(0).getIntExtra("n", 0));
        assertTrue(VirtualPackageService.getInstance().uninstallPackage(device.packageName, 3));
    }

    @Test
    public void cloneStartTakesStubThroughCoreServiceAndKillingTheCloneStopsItsProcess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo device = installHostCloneForUser3(context);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(device.packageName);
        CoreServiceClient engine = CoreServiceClient.getInstance();
        ActivityInfo target = engine.resolveActivityInfo(-1, main, 0, 3);
        CoreService core = engine.getCoreService();

        // The start selects a stub activity; the clone process then attaches to that stub.
        ActivityInfo stub = core.selectProxyActivity(0, 0, target, main, null, -1, 3).getActivityInfo();
        assertTrue(stub.processName.matches(".*:Plugin[0-9]+"));
        final CountDownLatch stopped = new CountDownLatch(1);
        IActivityService cloneProcess = new QuietCloneProcess() {
            @Override public void stop() { stopped.countDown(); }
        };
        core.onProcessAttached(4242, 10003, stub.processName, target.processName, device.packageName,
                cloneProcess.asBinder(), 4242, 3);
        assertEquals(4242, core.getPidForProcess(device.packageName, target.processName, 3));
        // One set of stub slots: the client's next pick for that process is the stub it now runs in.
        assertEquals(stub.processName, engine.selectStubActivity(target, main, null, -1, 3).getActivityInfo().processName);

        // Killing the clone app stops its process through the binder it attached with.
        assertEquals(1, core.killAppProcesses(device.packageName, 3));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        assertTrue(VirtualPackageService.getInstance().uninstallPackage(device.packageName, 3));
    }

    /** The host's own package installed as a clone for space user 3. */
    private static PackageInfo installHostCloneForUser3(Context context) throws Exception {
        return TestApks.installHostClone(context, 3);
    }

    /** A clone process's binder that ignores every call; a test overrides the one it watches. */
    private static class QuietCloneProcess extends IActivityService.Stub {
        @Override public void releaseBinder(IBinder token) { }
        @Override public void finishActivity(IBinder token) { }
        @Override public void unbindService(IBinder token) { }
        @Override public void publishService(IBinder token, Intent intent, String packageName) { }
        @Override public void stop() { }
        @Override public void bindService(IBinder token, int requestCode, int resultCode, Intent data) { }
        @Override public void attachBundle(int call, IBinder token, android.os.Bundle info) { }
        @Override public int lookupId(String key) { return 0; }
        @Override public void registerClient(IActivityService client, IBinder key) { }
        @Override public void registerClientWithName(IActivityService client, IBinder key, android.content.ComponentName name) { }
        @Override public boolean stopServiceFlags(android.content.ComponentName name, int startId) { return false; }
    }
}
