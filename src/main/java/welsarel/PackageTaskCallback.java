/*
 * One class plays several unrelated roles, chosen by the final mode field that each constructor
 * sets, and the shared fields host, payload, extra and state mean different things in each mode.
 * Mode 0 is a process-wide connectivity tracker: a lazily created singleton that registers a
 * connectivity broadcast receiver, keeps a state value guarded by a lock on host, and notifies
 * weakly held listeners when that value changes. Mode 2 is a nested error record rendered as JSON,
 * and mode 5 handles billing-override callbacks for a BillingClient. Mode 1 and every other mode
 * relay package start, progress and finish events to HomeActivity or SpaceHomeActivity, posting UI
 * work to the UI thread and launching coroutines for follow-up steps.
 */
package welsarel;

import app.garterex.HomeActivity;
import app.garterex.SpaceHomeActivity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwnerKt;

import com.mitevex.dapp.IPackageTracker;
import com.mitevex.dapp.viewmodel.dual.AppInfo;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzcs;
import com.google.android.gms.internal.play_billing.zzie;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageTaskCallback implements IPackageTracker, zzcs {
    /**
     * Connectivity value in mode 0, error code in mode 2, request code in modes 4 and 5, and -1
     * after the activity constructor.
     */
    public int state;
    /**
     * Mode 0 singleton, created on first getInstance call.
     */
    public static PackageTaskCallback instance;
    /**
     * Listener list of WeakReferences in mode 0, domain string in mode 2, fallback Runnable in
     * mode 5, and second item list in mode 4.
     */
    public Object extra;
    /**
     * Lock object in mode 0, owning activity in the activity modes, cause in mode 2, BillingClient
     * in mode 5, and label in mode 4.
     */
    public final Object host;
    public final Object payload;
    public final int mode;

    /**
     * The event handlers cast host to HomeActivity when mode is 1 and to SpaceHomeActivity
     * otherwise, so the activity passed in must match the mode or the cast fails.
     */
    public PackageTaskCallback(AppCompatActivity activity, AppInfo appInfo, int mode) {
        this.mode = mode;
        this.host = activity;
        this.payload = appInfo;
        this.state = -1;
    }

    public PackageTaskCallback(int code, String label, ArrayList items, ArrayList extraItems) {
        this.mode = 4;
        this.state = code;
        this.host = label;
        this.payload = items;
        this.extra = extraItems;
    }

    /**
     * The cause may be null; toJson writes the string "null" for it, otherwise it nests the
     * cause's own JSON.
     */
    public PackageTaskCallback(int code, String message, String domain, PackageTaskCallback cause) {
        this.mode = 2;
        this.state = code;
        this.payload = message;
        this.extra = domain;
        this.host = cause;
    }

    /**
     * The fallback runs when the override call fails or yields no positive value; the consumer
     * receives only positive override results.
     */
    public PackageTaskCallback(BillingClient billingService, int requestCode, Consumer<BillingResult> consumer, Runnable fallback) {
        this.mode = 5;
        this.state = requestCode;
        this.payload = consumer;
        this.extra = fallback;
        this.host = billingService;
    }

    /**
     * Here host is a private Object that setState and getState use only as a lock, and extra holds
     * the listener references.
     */
    public PackageTaskCallback(Context context) {
        this.mode = 0;
        this.payload = new Handler(Looper.getMainLooper());
        this.extra = new CopyOnWriteArrayList();
        this.host = new Object();
        this.state = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is handed this tracker, and it stays registered on the given context.
        context.registerReceiver(new ConnectivityReceiver(this, 5), intentFilter);
    }

    /**
     * The compare-and-set runs under the host lock, so setting the same value twice notifies
     * nobody; for example, with state 1, setState(1) returns at once while setState(2) stores 2
     * and notifies. Listeners are then called outside the lock, on the caller's thread.
     */
    public static void setState(PackageTaskCallback tracker, int newState) {
        synchronized (tracker.host) {
            if (tracker.state == newState) {
                return;
            }
            tracker.state = newState;
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing cleared references inside
        // the loop does not disturb it.
        Iterator it = ((CopyOnWriteArrayList) tracker.extra).iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            NetworkTypeListener listener = (NetworkTypeListener) weakReference.get();
            if (listener != null) {
                listener.onResult(newState);
            } else {
                ((CopyOnWriteArrayList) tracker.extra).remove(weakReference);
            }
        }
    }

    /**
     * The method modifier and the inner block both lock the class object, so only one instance is
     * ever built; only the first caller's context registers the receiver, and later contexts are
     * ignored.
     */
    public static synchronized PackageTaskCallback getInstance(Context context) {
        PackageTaskCallback result;
        synchronized (PackageTaskCallback.class) {
            if (instance == null) {
                instance = new PackageTaskCallback(context);
            }
            result = instance;
        }
        return result;
    }

    public int getState() {
        int currentState;
        // Reads under the same lock that setState writes under.
        synchronized (this.host) {
            currentState = this.state;
        }
        return currentState;
    }

    /**
     * Expects the mode 2 layout: payload and extra are cast to String and host to
     * PackageTaskCallback, and a cause chain is rendered recursively, one nested "Cause" object
     * per level.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Code", this.state);
        json.put("Message", (String) this.payload);
        json.put("Domain", (String) this.extra);
        PackageTaskCallback cause = (PackageTaskCallback) this.host;
        if (cause == null) {
            json.put("Cause", "null");
        } else {
            json.put("Cause", cause.toJson());
        }
        return json;
    }

    @Override // com.mitevex.dapp.IPackageTracker
    public void handleFinished(String packageName, boolean status) {
        switch (this.mode) {
            case 1:
                AppInfo appInfo = (AppInfo) this.payload;
                HomeActivity homeActivity = (HomeActivity) this.host;
                AppLogger.log("PackageCallback onFinished: packageName: " + packageName + ", status: " + status + " ", "PackageCallback");
                // On success the handler updates the UI, logs a "dual_info" event with the package
                // name and app name joined by "_", and continues the work on a new background
                // thread.
                if (status) {
                    homeActivity.runOnUiThread(new DualTaskRunnable(homeActivity, 5));
                    AppLogger.log("PackageCallback onFinished: packageName: " + packageName + ", success", "PackageCallback");
                    String appName = null;
                    if (appInfo != null) {
                        appName = appInfo.getAppName();
                    }
                    Analytics.logEvent("dual_info", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("name", FormatUtil.join(packageName, "_", appName))}));
                    new Thread(new com.facebook.login.b_2(this, homeActivity, packageName, 17)).start();
                    return;
                } else if (homeActivity.getAdapter() == null) {
                    homeActivity.runOnUiThread(new DualTaskRunnable(homeActivity, 7));
                    AppLogger.log("PackageCallback onFinished: packageName: " + packageName + ", failure " + status, "PackageCallback");
                    return;
                } else if (TextUtils.equals("com.facebook.katana", packageName)) {
                    StringBuilder sb = new StringBuilder("PackageCallback onFinished: packageName: ");
                    sb.append(packageName);
                    sb.append(", face book ");
                    sb.append(appInfo);
                    AppLogger.log(sb.toString(), "PackageCallback");
                    if (appInfo != null) {
                        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(homeActivity), IoDispatcher.instance, new PackageActionCoroutine(this, homeActivity, packageName, null, 3), 2);
                        return;
                    } else {
                        homeActivity.mainHandler.postDelayed(homeActivity.refreshRunnable, homeActivity.delay);
                        return;
                    }
                } else {
                    // Any other failure updates the UI and launches a coroutine on the main
                    // dispatcher.
                    homeActivity.runOnUiThread(new DualTaskRunnable(homeActivity, 6));
                    AppLogger.log("PackageCallback onFinished: packageName: " + packageName + ", failure " + status, "PackageCallback");
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(homeActivity), MainDispatcher.instance, new DualAppInstallCoroutine(this, homeActivity, null, 2), 2);
                    return;
                }
            // Reached for every mode other than 1. Here payload must not be null, because
            // getAppName is called on it without a check.
            default:
                AppInfo appInfo2 = (AppInfo) this.payload;
                SpaceHomeActivity spaceHomeActivity = (SpaceHomeActivity) this.host;
                AppLogger.log("PackageCallback onFinished: packageName: " + packageName + ", status: " + status + " ", "PackageCallback");
                if (status) {
                    spaceHomeActivity.runOnUiThread(new SpaceTaskRunnable(spaceHomeActivity, 3));
                    AppLogger.log("PackageCallback onFinished: packageName: " + packageName + ", success", "PackageCallback");
                    Analytics.logEvent("space_dual_info", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("name", FormatUtil.join(packageName, "_", appInfo2.getAppName()))}));
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(spaceHomeActivity), IoDispatcher.instance, new SpaceAppSuccessCoroutine(this, spaceHomeActivity, packageName, null, 0), 2);
                    return;
                } else if (TextUtils.equals("com.facebook.katana", packageName)) {
                    StringBuilder sb2 = new StringBuilder("PackageCallback onFinished: packageName: ");
                    sb2.append(packageName);
                    sb2.append(", face book ");
                    sb2.append(appInfo2);
                    AppLogger.log(sb2.toString(), "PackageCallback");
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(spaceHomeActivity), IoDispatcher.instance, new PackageActionCoroutine(this, spaceHomeActivity, packageName, null, 5), 2);
                    return;
                } else {
                    spaceHomeActivity.runOnUiThread(new SpaceTaskRunnable(spaceHomeActivity, 4));
                    AppLogger.log("PackageCallback onFinished: packageName: " + packageName + ", failure " + status, "PackageCallback");
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(spaceHomeActivity), MainDispatcher.instance, new SpaceAppFailureCoroutine(this, spaceHomeActivity, null, 2), 2);
                    return;
                }
        }
    }

    @Override // com.mitevex.dapp.IPackageTracker
    public void handleProgress(String packageName, int progress) {
        // The progress value is passed unchanged to a ProgressRunnable posted on the activity's UI
        // thread; the variant argument is 3 for mode 1 and 6 otherwise.
        switch (this.mode) {
            case 1:
                AppLogger.log("onProgress progress: " + progress, "PackageCallback");
                Activity activity = (HomeActivity) this.host;
                activity.runOnUiThread(new ProgressRunnable(this, activity, progress, 3));
                return;
            default:
                AppLogger.log("onProgress progress: " + progress, "PackageCallback");
                Activity activity2 = (SpaceHomeActivity) this.host;
                activity2.runOnUiThread(new ProgressRunnable(this, activity2, progress, 6));
                return;
        }
    }

    @Override // com.mitevex.dapp.IPackageTracker
    public void handleStarted(String packageName) {
        // Logs a start event named per mode, then posts a LoadingDialogRunnable to the activity's
        // UI thread.
        switch (this.mode) {
            case 1:
                AppLogger.log("PackageCallback onStarted: ".concat(packageName), "PackageCallback");
                AppInfo appInfo = (AppInfo) this.payload;
                String appName = null;
                if (appInfo != null) {
                    appName = appInfo.getAppName();
                }
                Analytics.logEvent("dual_start", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("name", FormatUtil.join(packageName, "_", appName))}));
                Activity activity = (HomeActivity) this.host;
                activity.runOnUiThread(new LoadingDialogRunnable(4, this, activity));
                return;
            default:
                AppLogger.log("PackageCallback onStarted: ".concat(packageName), "PackageCallback");
                AppInfo appInfo2 = (AppInfo) this.payload;
                Analytics.logEvent("space_dual_start", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("name", FormatUtil.join(packageName, "_", appInfo2.getAppName()))}));
                Activity activity2 = (SpaceHomeActivity) this.host;
                activity2.runOnUiThread(new LoadingDialogRunnable(27, this, activity2));
                return;
        }
    }

    @Override
    public String toString() {
        // Only mode 2 objects print as JSON indented by 2 spaces; every other mode uses
        // Object.toString.
        switch (this.mode) {
            case 2:
                try {
                    return toJson().toString(2);
                } catch (JSONException e) {
                    return "Error forming toString output.";
                }
            default:
                return super.toString();
        }
    }

    @Override // com.google.android.gms.internal.play_billing.zzcs
    public void zza(Throwable error) {
        BillingClient billingService = (BillingClient) this.host;
        if (error instanceof TimeoutException) {
            billingService.logBillingResult(28, zzie.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT, new BillingResult(6, "Billing override service call failed."));
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", error);
        } else {
            billingService.logBillingResult(28, zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION, new BillingResult(6, "Billing override service call failed."));
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", error);
        }
        ((Runnable) this.extra).run();
    }

    @Override // com.google.android.gms.internal.play_billing.zzcs
    public void zzb(Object obj) {
        int intValue = ((Integer) obj).intValue();
        BillingClient billingService = (BillingClient) this.host;
        if (intValue > 0) {
            BillingResult result = new BillingResult(intValue, "Billing override value was set by a license tester.");
            billingService.logBillingResult(this.state, zzie.LICENSE_TESTER_BILLING_OVERRIDE, result);
            ((Consumer<BillingResult>) this.payload).accept(result);
            return;
        }
        ((Runnable) this.extra).run();
    }
}
