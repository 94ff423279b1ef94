package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The package broadcast receiver of PackageRemovalWatcher. A removed package (not one being replaced) gets a
 * CheckTimerTask after a short delay, which removes its clones if the package is still gone; a
 * package added meanwhile (an update's second half) cancels that package's pending check.
 */
public final class ItemHolder extends BroadcastReceiver {
    private static final long CHECK_DELAY_MS = 3000L;

    public final PackageRemovalWatcher binder;

    private final Map<String, TimerTask> pendingChecks = new HashMap<>();

    // Not the binder's timer: binder.cancelTimer(), run at the end of every check, would drop the
    // other packages' pending checks with it.
    private Timer timer;

    public ItemHolder(PackageRemovalWatcher binder) {
        this.binder = binder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String pkg = data != null ? data.getSchemeSpecificPart() : null;
        if (pkg == null || pkg.isEmpty()) {
            return;
        }
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            cancelPendingCheck(pkg);
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            cancelPendingCheck(pkg);
            if (timer == null) {
                timer = new Timer();
            }
            CheckTimerTask task = new CheckTimerTask(binder, pkg);
            pendingChecks.put(pkg, task);
            timer.schedule(task, CHECK_DELAY_MS);
        }
    }

    private void cancelPendingCheck(String pkg) {
        TimerTask pending = pendingChecks.remove(pkg);
        if (pending != null) {
            pending.cancel();
        }
    }
}
