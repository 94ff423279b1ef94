package welsarel;

import android.app.Activity;

/**
 * The preload CheckRunnable starts to have the clone-exit ad cached: when it names a session
 * (clone id and version), the session's preload state follows the load.
 */
public final class CloneEnsureCallback implements PreloadCallback {
    public final Activity activity;
    public final Integer cloneId;
    public final Long version;

    public CloneEnsureCallback(Activity activity, Integer cloneId, Long version) {
        this.activity = activity;
        this.cloneId = cloneId;
        this.version = version;
    }

    private void mark(String status) {
        if (cloneId != null && version != null) {
            ExitAdManager.markPreloadState(cloneId, version, status);
        }
    }

    @Override
    public void onStart() {
        mark("loading");
    }

    @Override
    public void onPending() {
        mark("in_flight");
    }

    @Override
    public void onSuccess() {
        mark("success");
    }

    @Override
    public void onFailure(AdError error) {
        mark("failed");
    }

    @Override
    public void onSkipped() {
        mark("reset");
    }
}
