package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ActivityHookTest {
    @Test
    public void loginActivityHooksActivityClientSoCallingPackageComesFromTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo device = TestApks.installHostClone(app, 0);

        Intent unsupported = new Intent(app, LoginShareActivity.class).putExtra("is_unsupported_login_share", true)
                .putExtra("tips_text", "unsupported");
        Robolectric.buildActivity(LoginShareActivity.class, unsupported).setup();
        Object controller = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityClient"), "getActivityClientController");
        assertTrue(Proxy.getInvocationHandler(controller) instanceof ActivityHookHandler);

        // A clone activity (caller) starts another for a result; the engine records the caller of the new one.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(device.packageName);
        CoreService core = CoreServiceClient.getInstance().getCoreService();
        ActivityInfo target = CoreServiceClient.getInstance().resolveActivityInfo(-1, main, 0, 0);
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo taskInfo = new ActivityManager.RecentTaskInfo();
        taskInfo.id = 7;
        shadowOf(task).setTaskInfo(taskInfo);
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        IBinder caller = new Binder();
        IBinder started = new Binder();
        ActivityInfo stub = core.selectProxyActivity(0, 0, target, main, null, -1, 0).getActivityInfo();
        core.onActivityAttached(4242, 10000, stub, target, caller, 7, main, 0);
        Intent next = new Intent().setClassName(device.packageName, LoginShareActivity.class.getName());
        ActivityInfo nextInfo = CoreServiceClient.getInstance().resolveActivityInfo(-1, next, 0, 0);
        core.selectProxyActivity(0, 0, nextInfo, next, caller, 5, 0);
        core.onActivityAttached(4242, 10000, stub, nextInfo, started, 7, next, 0);

        Object callingPackage = controller.getClass().getMethod("getCallingPackage", IBinder.class).invoke(controller, started);
        assertEquals(device.packageName, callingPackage);
    }
}
