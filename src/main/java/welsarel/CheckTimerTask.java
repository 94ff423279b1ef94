package welsarel;

import android.content.pm.PackageManager;

import java.util.TimerTask;

/**
 * PackageRemovalWatcher's delayed check after a package was removed: when the device still lacks the package,
 * its clones are removed (removeAppByPkg, which also cancels the timer).
 */
public final class CheckTimerTask extends TimerTask {
    public final PackageRemovalWatcher binder;
    public final String pkg;

    public CheckTimerTask(PackageRemovalWatcher binder, String pkg) {
        this.binder = binder;
        this.pkg = pkg;
    }

    @Override
    public void run() {
        try {
            AppContextProvider.getContext().getPackageManager().getPackageInfo(pkg, 0);
            binder.cancelTimer();
        } catch (PackageManager.NameNotFoundException e) {
            binder.removeAppByPkg(pkg);
        }
    }
}
