package welsarel;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Indexes the clickable views of one activity (TaskRunnable2 kind 5). The activity is held weakly,
 * so indexing never keeps a finished activity alive.
 */
public final class ViewIndexer {
    public final WeakReference<Activity> activityRef;

    public ViewIndexer(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
