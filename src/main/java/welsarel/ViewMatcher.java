package welsarel;

import android.os.Handler;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * One tracked activity's view tree: the root (held weakly, so the activity can still be
 * collected), the main-thread handler, the set of view keys already given listeners (shared by
 * every matcher) and the activity's name.
 */
public final class ViewMatcher {
    public final WeakReference<View> rootView;
    public final Handler handler;
    public final HashSet<String> listenerSet;
    public final String activityName;

    public ViewMatcher(View rootView, Handler handler, HashSet<String> listenerSet, String activityName) {
        this.rootView = new WeakReference<>(rootView);
        this.handler = handler;
        this.listenerSet = listenerSet;
        this.activityName = activityName;
    }
}
