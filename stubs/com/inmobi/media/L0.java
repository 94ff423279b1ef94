package com.inmobi.media;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only the two
 * a() tasks that the app's KeyEventDispatchTask runs, for an activity or a view.
 */
public final class L0 {
    public static void a(L0 owner, Activity activity, long timestamp, boolean flag, Th config) {
        // The stand-in tracks no ad views, so the task has nothing to do.
    }

    public static void a(L0 owner, View view, long timestamp, boolean flag, Th config) {
        // The stand-in tracks no ad views, so the task has nothing to do.
    }
}
