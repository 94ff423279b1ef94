package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginActivitiesTest {
    @Test
    public void loginProxyAddsAccountThenStartsTheReturnedCloneIntentThroughAStub() throws Exception {
        PackageInfo device = installHostCloneForUser3();
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAuthenticator("com.example");
        Bundle bundle = new Bundle();
        bundle.putBinder("token", new Binder());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginProxyActivity.class)
                .putExtra("account_types", new String[]{"com.example"}).putExtra("user_id", 3)
                .putExtra("calling_package", device.packageName).putExtra("bundle", bundle);
        LoginProxyActivity activity = Robolectric.buildActivity(LoginProxyActivity.class, intent).create().get();
        assertEquals("login", shadowOf(AccountManager.get(activity)).getNextAddAccountOptions().getString("introMessage"));

        // The account manager's answer: the clone's intent to go on with.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(device.packageName);
        Bundle result = new Bundle();
        result.putParcelable("intent", main);
        activity.run(new DoneFuture(result));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().startsWith(StubActivity.class.getName() + "$"));
        assertEquals(main, started.getParcelableExtra("com.morgoo.droidplugin.OldIntent"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareToAChosenCloneGoesToItsProxyActivity() throws Exception {
        String clone = "com.example.clone";
        Bundle original = new Bundle();
        original.putParcelable("intent", new Intent(Intent.ACTION_SEND));
        original.putInt("requestCode", -1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginShareActivity.class)
                .putExtra("is_send", true).putExtra("source_from", "welsarel_ui_share")
                .putExtra("sender_real_package_name", "com.example.sender").putExtra("target_real_package_name", "com.example.target")
                .putExtra("target_user_id", 3).putExtra("target_package_name", clone)
                .putExtra("target_app_name", "Clone").putExtra("original_bundle", original);
        LoginShareActivity activity = Robolectric.buildActivity(LoginShareActivity.class, intent).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(clone, started.getComponent().getPackageName());
        assertEquals(ProxyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("target_user_id", -1));
        assertTrue(started.getBooleanExtra("is_send", false));
        assertTrue(activity.isFinishing());
    }

    private static PackageInfo installHostCloneForUser3() throws Exception {
        return TestApks.installHostClone(RuntimeEnvironment.getApplication(), 3);
    }

    private static final class DoneFuture implements AccountManagerFuture<Bundle> {
        private final Bundle result;

        DoneFuture(Bundle result) {
            this.result = result;
        }

        @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
        @Override public boolean isCancelled() { return false; }
        @Override public boolean isDone() { return true; }
        @Override public Bundle getResult() { return result; }
        @Override public Bundle getResult(long timeout, TimeUnit unit) { return result; }
    }
}
