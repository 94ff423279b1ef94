package welsarel;

import android.app.Activity;

/**
 * The show that ExitAdManager.scheduleShow posts: the user's session, if it still has this
 * generation, gets its exit ad over the activity while the activity is alive.
 */
public final class ShowRunnable implements Runnable {
    public final Activity activity;
    public final int userId;
    public final long generation;

    public ShowRunnable(Activity activity, int userId, long generation) {
        this.activity = activity;
        this.userId = userId;
        this.generation = generation;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        SessionState sessionState = ExitAdManager.loadSession(userId);
        if (sessionState != null && sessionState.generation == generation) {
            ExitAdManager.showAdIfReady(activity, userId, sessionState);
        }
    }
}
