package welsarel;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The show callback of one clone-exit session: once its ad was shown the session is over; a show
 * that failed or was rejected ends it too and is logged with its preload state.
 */
public final class AdapterHolder implements ShowCallback {
    public final int userId;
    public final SessionState sessionState;
    public final WeakReference<Activity> activityRef;

    public AdapterHolder(int userId, SessionState sessionState, WeakReference<Activity> activityRef) {
        this.userId = userId;
        this.sessionState = sessionState;
        this.activityRef = activityRef;
    }

    @Override
    public void onShown() {
        ExitAdManager.endSession(userId, sessionState.generation);
    }

    @Override
    public void onShowFailed() {
        fail("show_failed");
    }

    @Override
    public void onRejected(ShowRejectReason reason) {
        fail("rejected:" + reason.name().toLowerCase());
    }

    private void fail(String reason) {
        String preloadState = ExitAdManager.getPreloadState(userId, sessionState.generation);
        if (ExitAdManager.endSession(userId, sessionState.generation)) {
            ExitAdManager.logExitAdEvent(reason, preloadState);
        }
    }
}
