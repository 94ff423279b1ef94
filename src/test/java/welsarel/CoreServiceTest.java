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
import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    @Test
    public void cloneActivityGetsStubProcessAndTask() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        installed.applicationInfo.nativeLibraryDir = new File(context.getCacheDir(), "app-lib/x86_64").getPath();
        PackageInfo device = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        assertTrue(VirtualPackageService.getInstance().installPackage(device, 3));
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
        IActivityService cloneProcess = new IActivityService.Stub() {
            @Override public void releaseBinder(IBinder token) { }
            @Override public void finishActivity(IBinder token) { finished.add(token); }
            @Override public void unbindService(IBinder token) { }
            @Override public void publishService(IBinder token, Intent intent, String packageName) { }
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
        List<ItemInfo2> summaries = tasks.getTaskSummaries(device.packageName);
        assertEquals(1, summaries.size());
        assertEquals(7, summaries.get(0).taskId);
        assertEquals(target.name, summaries.get(0).baseActivity.getClassName());

        // Finishing the task reaches the clone process through its binder.
        assertTrue(tasks.finishTaskWithAffinity(token));
        assertEquals(1, finished.size());
        assertSame(token, finished.get(0));
    }
}
