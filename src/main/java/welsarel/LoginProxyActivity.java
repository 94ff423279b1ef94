package welsarel;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.special.MiniAccountManager;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Runs an account login for another package, then relaunches the returned intent through a stub
 * activity.
 */
public class LoginProxyActivity extends Activity implements AccountManagerCallback<Bundle> {
    private IBinder token;
    private int requestCode;
    private String callingPackage;
    private int userId;
    private String[] accountTypes = null;

    public final void startAccountLogin() {
        // With no requested types, or an empty array, the login falls back to the "com.google"
        // account type.
        String accountType = (this.accountTypes == null || this.accountTypes.length <= 0) ? "com.google" : this.accountTypes[0];
        Bundle addAccountOptions = new Bundle();
        // An empty immutable broadcast intent is passed only to fill the "pendingIntent" option.
        addAccountOptions.putParcelable("pendingIntent", PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        addAccountOptions.putString("introMessage", "login");
        addAccountOptions.putBoolean("allowSkip", false);
        MiniAccountManager accountManager = MiniAccountManager.getInstanceFromCoreService(userId);
        accountManager.addAccount(accountType, "", null, addAccountOptions, null, this, null, this.callingPackage);
    }

    @Override
    public void onCreate(@Nullable Bundle onCreate) {
        ActivityHook.install(this);
        super.onCreate(onCreate);
        this.accountTypes = getIntent().getStringArrayExtra("account_types");
        this.userId = getIntent().getIntExtra("user_id", -1);
        this.requestCode = getIntent().getIntExtra("request_code", -1);
        this.callingPackage = getIntent().getStringExtra("calling_package");
        Bundle extras = getIntent().getBundleExtra("bundle");
        // Throws if the "bundle" extra is absent, since extras is used without a null check.
        this.token = extras.getBinder("token");
        startAccountLogin();
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            Bundle resultBundle = (Bundle) future.getResult();
            Intent delegateIntent = (Intent) resultBundle.getParcelable("intent");
            if (null != delegateIntent) {
                ActivityInfo info = CoreServiceClient.getInstance().resolveActivityInfo(-1, delegateIntent, 0, userId);
                ActivityProxyResult result = CoreServiceClient.getInstance().selectStubActivity(info, delegateIntent, token, requestCode, userId);
                if (result != null && result.getActivityInfo() != null) {
                    ComponentName cn = new ComponentName(result.getActivityInfo().packageName, result.getActivityInfo().name);
                    Intent newIntent = new Intent();
                    newIntent.putExtra("target_vuid", -1);
                    newIntent.putExtra("userId", userId);
                    newIntent.setComponent(cn);
                    newIntent.putExtra("com.morgoo.droidplugin.OldIntent", delegateIntent);

                    // The type carries the original intent's filter hash and the target process
                    // name, so launches that differ in those values resolve as distinct intents.
                    newIntent.setType(delegateIntent.filterHashCode() + "/" + info.processName);

                    newIntent.putExtra("target_info", info);

                    String action = delegateIntent.getAction();

                    Set<String> categories = delegateIntent.getCategories();

                    // A main/launcher intent starts a fresh task; any other intent gets the
                    // resolved activity name as action so the stub can tell targets apart.
                    if (Intent.ACTION_MAIN.equalsIgnoreCase(action) &&
                            categories != null &&
                            categories.contains(Intent.CATEGORY_LAUNCHER)) {
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        newIntent.setAction(info.name);
                    }
                    // The stub's launchMode value is added directly to the intent flags.
                    newIntent.addFlags(result.getActivityInfo().launchMode);
                    int flags = newIntent.getFlags();
                    // Forward-result is cleared here because this activity finishes right after
                    // launching, and a forwarded result would then have no live caller.
                    if ((flags & Intent.FLAG_ACTIVITY_FORWARD_RESULT) == Intent.FLAG_ACTIVITY_FORWARD_RESULT) {
                        int newFlag = flags & (~Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        newIntent.setFlags(newFlag);
                    }
                    // A request code of -1 comes from the missing "request_code" extra default;
                    // startActivity is used so no result is expected.
                    if (requestCode == -1) { // caller did not ask for a result
                        startActivity(newIntent);
                    } else {
                        startActivityForResult(newIntent, requestCode);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("GoogleLogin", "MyAccountManagerCallback.run", e);
        }
        // Finishes in every case, including a null intent, no stub chosen, or an exception, so the
        // proxy never stays on screen.
        finish();
    }

}
