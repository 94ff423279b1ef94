package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {

    @Test
    public void installsTheMissingCloneThenStartsItsStubActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String pkg = context.getPackageName();
        // The device gives every installed app a native library dir; Robolectric's package manager leaves it out.
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(pkg);
        installed.applicationInfo.nativeLibraryDir = new File(context.getCacheDir(), "app-lib/x86_64").getPath();

        Bundle original = new Bundle();
        original.putParcelable("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg));
        Intent start = new Intent(context, ProxyActivity.class)
                .putExtra("original_bundle", original)
                .putExtra("target_user_id", 4)
                .putExtra("target_real_package_name", pkg)
                .putExtra("from", 1);
        ActivityController<ProxyActivity> controller = Robolectric.buildActivity(ProxyActivity.class, start).setup();
        assertTrue(VirtualPackageService.getInstance().containsPackage(pkg, 4));

        // The launch runs on its own thread and hands the stub intent to the main thread.
        Intent launched = null;
        for (int i = 0; i < 250 && launched == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            launched = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull(launched);
        assertTrue(launched.getComponent().getClassName().startsWith("welsarel.StubActivity$P"));
        assertEquals(4, launched.getIntExtra("userId", -1));
        assertEquals(VirtualPackageService.getInstance().findPackageUid(pkg, -1, 4), launched.getIntExtra("target_vuid", -1));
        assertEquals(pkg, ((Intent) launched.getParcelableExtra("com.morgoo.droidplugin.OldIntent")).getPackage());
        assertTrue(controller.get().isFinishing());
    }
}
