/*
 * Trampoline activity that starts a target activity inside the virtual environment. It reads the
 * original intent, request code and options from the "original_bundle" extra. It may record sender
 * details in CoreServiceClient and show a loading dialog. When from is 1 and the target package is
 * missing for targetUserId, it installs it first and continues through InstallCallback. A
 * background thread then waits for the target's virtual uid, builds a stub intent with
 * buildProxyIntent, and starts it on the UI thread. With a request code it waits for the result
 * and hands it back to its own caller.
 */
package welsarel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.BundleCompat;

import com.mitevex.attribution.R;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * 所有插件Activity的跳板Activity，通过host的activity来重启插件Activity
 */
public class ProxyActivity extends Activity {
    private LoadingDialog progressDialog;
    private Bundle extras;
    private Intent intent;
    private Intent subIntent = null;
    private String targetPackage;
    private int targetUserId;
    private int requestCode;
    private String appName;
    private int from;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy);

        // Every later step reads the original bundle, so without it the activity closes at once.
        if (getIntent() == null || !getIntent().hasExtra("original_bundle")) {
            finish();
            return;
        }

        Bundle bundle = getIntent().getBundleExtra("original_bundle");
        targetUserId = getIntent().getIntExtra("target_user_id", -1);
        targetPackage = getIntent().getStringExtra("target_real_package_name");
        boolean isSend = getIntent().getBooleanExtra("is_send", false);
        appName = getIntent().getStringExtra("target_app_name");
        from = getIntent().getIntExtra("from", -1);

        // Sender details go to CoreServiceClient only when present. The package info is added only
        // when both it and the real package name are given.
        if (isSend) {
            if (getIntent().hasExtra("sender_package_name")) {
                String packageName = getIntent().getStringExtra("sender_package_name");
                CoreServiceClient.getInstance().putString("package_name", packageName);
            }

            if (getIntent().hasExtra("sender_user_id")) {
                int userId = getIntent().getIntExtra("sender_user_id", -1);
                CoreServiceClient.getInstance().putInt("user_id", userId);
            }

            if (getIntent().hasExtra("callback_className")) {
                String callback_className = getIntent().getStringExtra("callback_className");
                CoreServiceClient.getInstance().putString("callback_className", callback_className);
            }

            PackageInfo packageInfo = getIntent().getParcelableExtra("sender_package_info");
            String realPackageNameWithUserId = getIntent().getStringExtra("sender_real_package_name");

            if (packageInfo != null && !TextUtils.isEmpty(realPackageNameWithUserId)) {
                CoreServiceClient.getInstance().addPackageInfo(realPackageNameWithUserId, packageInfo);
            }

            // An empty target app name falls back to a fixed label for the loading dialog text.
            if (TextUtils.isEmpty(appName)) appName = "分身应用";

            progressDialog = new LoadingDialog(this, "正在打开" + appName);
            // The dialog stays up until onDestroy dismisses it.
            progressDialog.show();
        }

        intent = bundle.getParcelable("intent");
        // A requestCode of -1 means the caller expects no result, which later selects
        // startActivity over startActivityForResult.
        requestCode = bundle.getInt("requestCode", -1);
        extras = bundle.getBundle("bOptions");

        if (from == 1) {
            try {
                // Reads the device's own PackageManager and yields null if the package is not
                // installed there.
                PackageInfo hostPackageInfo = getPackageInfoSafe(this, targetPackage);

                boolean installAfterDownload = getIntent().getBooleanExtra("inner_plugin_apk_from_download", false);
                // A downloaded APK is installed by passing apk_bundle to the app's own
                // dkplugin_helper provider through "data_transfer". An InstallCallback binder is
                // stored under "binder__" so the provider can report back; without apk_bundle the
                // activity shows a message and closes.
                if (installAfterDownload) {
                    if (PluginServiceFacade.getInstance().getPackageInfo(targetPackage, 0, targetUserId) == null) {
                        if (getIntent().hasExtra("apk_bundle")) {
                            Bundle apkBundle = getIntent().getBundleExtra("apk_bundle");
                            BundleCompat.putBinder(apkBundle, "binder__", new InstallCallback());
                            getContentResolver().call(Uri.parse("content://" + getPackageName() + ".dkplugin_helper"), "data_transfer", "", apkBundle);
                        } else {
                            Toast.makeText(this, 2131820803, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        triggerStart(this);
                    }
                } else {
                    // An already installed target launches at once. Otherwise the device copy is
                    // installed for targetUserId and the launch waits for InstallCallback.setFlag.
                    if (PluginServiceFacade.getInstance().getPackageInfo(targetPackage, 0, targetUserId) == null) {
                        PluginServiceFacade.getInstance().installAppPkgFromSys(hostPackageInfo, targetUserId, new InstallCallback());
                    } else {
                        triggerStart(this);
                    }
                }
            } catch (Exception e) {
                finish();
            }
        } else {
            triggerStart(this);
        }
    }

    public static void triggerStart(ProxyActivity proxyActivity) {
        proxyActivity.startLaunchThread();
    }

    /**
     * Uses flags 0 and returns null when there is no PackageManager or the lookup throws.
     */
    public static PackageInfo getPackageInfoSafe(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            return packageManager.getPackageInfo(packageName, 0); // Default flags
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName(ProxyActivity activity) {
        return activity.appName;
    }

    public static int getRequestCode(ProxyActivity proxyActivity) {
        return proxyActivity.requestCode;
    }

    /**
     * The launch runs off the main thread because launchPlugin can sleep for up to about five
     * seconds while polling.
     */
    private void startLaunchThread() {
        Thread bootThread = new Thread() {
            public void run() {
                super.run();
                waitAndLaunch(ProxyActivity.this);
            }
        };
        bootThread.start();
    }

    /**
     * Returns null at whichever step fails: no activity resolves for the target, no stub is
     * chosen, or a call throws. On success the stub carries the original intent, the target vuid,
     * the user id and the resolved ActivityInfo as extras.
     */
    static Intent buildProxyIntent(Intent intent, int targetVUid,
                                    int userId, IBinder token,
                                    int resultTo)  {
        ActivityInfo activityInfo;
        try {
            activityInfo = CoreServiceClient.getInstance().resolveActivityInfo(targetVUid, intent, 0, userId);

            if (activityInfo == null) {
                return null;
            }

            ActivityProxyResult proxyActivityResult = CoreServiceClient.getInstance().selectStubActivity(activityInfo, intent, token, resultTo, userId);

            if (proxyActivityResult == null || proxyActivityResult.getActivityInfo() == null) {
                return null;
            }
            ActivityInfo aInfo = proxyActivityResult.getActivityInfo();
            ComponentName component = new ComponentName(aInfo.packageName, aInfo.name);

            Intent stubIntent = new Intent();
            stubIntent.putExtra("target_vuid", targetVUid); //记录目标应用的vuid
            stubIntent.putExtra("userId", userId);    //记录目标inetnt的userId
            stubIntent.setComponent(component);
            stubIntent.putExtra("com.morgoo.droidplugin.OldIntent", intent);
            // The type becomes part of Intent.filterEquals, so stub intents built from different
            // original intents or for different processes do not compare as equal.
            stubIntent.setType(intent.filterHashCode() + "/" + activityInfo.processName);
            stubIntent.putExtra("target_info", activityInfo);

            String action = intent.getAction();
            Set<String> intentCategories = intent.getCategories();

            // A MAIN/LAUNCHER intent clears the stub's task. Any other intent gets the target
            // activity's class name as its action.
            if (Intent.ACTION_MAIN.equalsIgnoreCase(action) &&
                    intentCategories != null && intentCategories.contains(Intent.CATEGORY_LAUNCHER)) {
                stubIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                stubIntent.setAction(activityInfo.name);
            }
            stubIntent.addFlags(aInfo.launchMode);

            int flags = stubIntent.getFlags();
            // The flag bit is subtracted only after checking that it is set, so no other bit
            // changes.
            if ((flags & Intent.FLAG_ACTIVITY_FORWARD_RESULT) == Intent.FLAG_ACTIVITY_FORWARD_RESULT) {
                flags -= Intent.FLAG_ACTIVITY_FORWARD_RESULT;
                stubIntent.setFlags(flags);
            }
            return stubIntent;
        } catch (Exception ignored) {
        }
        return null;
    }

    public static void waitAndLaunch(ProxyActivity proxyActivity) {
        proxyActivity.launchPlugin();
    }

    public static Bundle getBundleOptions(ProxyActivity proxyActivity) {
        return proxyActivity.extras;
    }

    public static Intent getResultIntent(ProxyActivity proxyActivity) {
        return proxyActivity.subIntent;
    }

    private void launchPlugin() {
        int vuid = -1;
        // The uid is polled up to 10 times, 500 ms apart, about 5 s in total, because an install
        // that just finished may not be registered yet.
        for (int i = 0; i < 10; i++) {
            vuid = VirtualPackageService.getInstance().findPackageUid(targetPackage, -1, targetUserId);
            if (vuid != -1) {
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignored) {}
        }

        // The failure message and finish must run on the UI thread, since this method runs on the
        // launch thread.
        if (vuid == -1) {
            runOnUiThread(() -> {
                Toast.makeText(ProxyActivity.this, getString(2131820814, ProxyActivity.getAppName(ProxyActivity.this)), Toast.LENGTH_SHORT).show();
                finish();
            });
            return;
        }

        try {
            IBinder callerBinder = null;
            // The activity's own token is read reflectively and passed to selectStubActivity as
            // the caller's token.
            Field mTokenField = Activity.class.getDeclaredField("mToken");
            mTokenField.setAccessible(true);
            callerBinder = (IBinder) mTokenField.get(this);
            subIntent =
                    buildProxyIntent(intent, vuid, targetUserId, callerBinder, requestCode);
        } catch (Exception ignored) {
        }

        // A null subIntent means the token read failed, the stub intent could not be built, or a
        // call threw; in each case the activity closes.
        if (subIntent == null) {
            finish();
            return;
        }

        runOnUiThread(() -> {
            // With no request code the stub is started and this activity closes. Otherwise it
            // stays open until onActivityResult forwards the outcome.
            if (ProxyActivity.getRequestCode(ProxyActivity.this) == -1) {
                startActivity(ProxyActivity.getResultIntent(ProxyActivity.this),
                        ProxyActivity.getBundleOptions(ProxyActivity.this));
                finish();
            } else {
                startActivityForResult(ProxyActivity.getResultIntent(ProxyActivity.this),
                        ProxyActivity.getRequestCode(ProxyActivity.this),
                        ProxyActivity.getBundleOptions(ProxyActivity.this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An IllegalStateException raised by the default back handling is swallowed so the back
        // press does not crash the activity.
        try {
            super.onBackPressed();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stub's result code and data are passed unchanged to whoever started this activity.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog exists only on the is_send path, hence the null check; dismissing it here
        // keeps it from outliving the activity.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binder callback handed to the installers. Only setFlag acts: success starts the launch
     * thread and failure closes the activity.
     */
    public class InstallCallback extends IInstallCallback.Stub {
        @Override
        public void setIntValue(String packageName, int userId) throws RemoteException {
        }

        @Override
        public void onStarted(String packageName) throws RemoteException {
        }

        @Override
        public void setFlag(String packageName, boolean success) throws RemoteException {
            if (success) {
                triggerStart(ProxyActivity.this);
            } else {
                finish();
            }
        }
    }
}
