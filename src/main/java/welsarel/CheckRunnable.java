/*
 * Carries an activity and an optional clone id and version, and runs one of two actions chosen by
 * kind. Kind 0 preloads an ad on the clone ad unit with a CloneEnsureCallback for the same values.
 * Every other kind posts an exit check through ExitAdManager.
 */
package welsarel;

import android.app.Activity;

import java.util.concurrent.ConcurrentHashMap;

public final class CheckRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Integer cloneId;
    public final Long version;

    public CheckRunnable(Activity activity, Integer cloneId, Long version, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.cloneId = cloneId;
        this.version = version;
    }

    private final void preloadCloneAd(Activity activity, Integer cloneId, Long version) {
        AdManager adManager = AdManager.INSTANCE;
        // The placement tag includes id and version only when both are non-null; id 3 and version
        // 7 give "clone-ensure:3:7", otherwise the plain "clone-ensure" is used.
        String placement = cloneId != null && version != null ? "clone-ensure:" + cloneId + ":" + version : "clone-ensure";
        AdManager.preloadAd(activity, AdUnits.cloneUnit, new CloneEnsureCallback(activity, cloneId, version), placement, 16);
    }

    private final void runExitCheck(Activity activity, Integer cloneId, Long version) {
        ConcurrentHashMap pendingChecks = ExitAdManager.sessionCache;
        ExitAdManager.postExitCheck(activity, cloneId, version);
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Long version = this.version;
        Integer cloneId = this.cloneId;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                preloadCloneAd(activity, cloneId, version);
                return;
            // Any kind other than 0 takes this branch, not only 1.
            default:
                runExitCheck(activity, cloneId, version);
                return;
        }
    }
}
