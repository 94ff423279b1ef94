package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Timer;

/**
 * The package broadcast receiver of ItemBinder2. A removed package (not one being replaced) gets a
 * CheckTimerTask after a short delay, which removes its clones if the package is still gone; a
 * package added meanwhile (an update's second half) cancels the pending check.
 */
public final class ItemHolder extends BroadcastReceiver {
    private static final long CHECK_DELAY_MS = 3000L;

    public final ItemBinder2 binder;

    public ItemHolder(ItemBinder2 binder) {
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
            binder.cancelTimer();
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            binder.cancelTimer();
            binder.timer = new Timer();
            binder.timerTask = new CheckTimerTask(binder, pkg);
            binder.timer.schedule(binder.timerTask, CHECK_DELAY_MS);
        }
    }
}
