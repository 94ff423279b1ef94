package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.mitevex.dapp.WelsaRel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloneInstallTest {
    @Test
    public void installResolveRemove() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device gives every installed app a native library dir (the app's lib/<abi> folder);
        // Robolectric's package manager leaves it out.
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        installed.applicationInfo.nativeLibraryDir = new File(context.getCacheDir(), "app-lib/x86_64").getPath();
        PackageInfo device = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        VirtualPackageService service = VirtualPackageService.getInstance();
        assertTrue(service.installPackage(device, 3));
        assertTrue(service.containsPackage(device.packageName, 3));
        assertFalse(service.containsPackage(device.packageName, 0));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(device.packageName);
        List<ResolveInfo> launchers = service.queryIntentActivities(main, null, 0, 3);
        assertEquals(1, launchers.size());
        ActivityInfo target = launchers.get(0).activityInfo;
        assertEquals(device.packageName, target.packageName);

        // The clone's launcher activity gets a stub slot: a plain stub activity in a ":Plugin<N>" process.
        ServiceManager stubs = new ServiceManager().init(context, 3);
        ServiceManager.StubRecord stub = stubs.acquireStub(target.processName, target.packageName);
        ActivityInfo stubInfo = stub.pickActivityInfo(false, false);
        int index = StubIndexUtil.parseStubIndex(stubInfo.processName);
        assertEquals("welsarel.StubActivity$P" + index, stubInfo.name);
        assertEquals("welsarel.ProxyStubs$P" + index, stub.pickActivityInfo(true, false).name);
        Intent stubIntent = new Intent().setClassName(stubInfo.packageName, stubInfo.name)
                .putExtra("com.morgoo.droidplugin.OldIntent", main.setClassName(target.packageName, target.name))
                .putExtra("target_info", target);
        ActivityInfo slot = context.getPackageManager().getActivityInfo(stubIntent.getComponent(), 0);
        assertEquals(context.getPackageName() + ":Plugin" + index, slot.processName);

        // Launching the clone starts a stub activity that carries the target's intent.
        WelsaRel.launchApp(device.packageName, 3, null);
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(launched.getComponent().getClassName().startsWith("welsarel.StubActivity$P"));
        Intent old = launched.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
        assertEquals(target.name, old.getComponent().getClassName());
        assertEquals(target.name, ((ActivityInfo) launched.getParcelableExtra("target_info")).name);

        assertTrue(service.uninstallPackage(device.packageName, 3));
        assertFalse(service.containsPackage(device.packageName, 3));
    }
}
