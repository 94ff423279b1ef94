package welsarel;

import android.app.ActivityManager;
import android.content.ComponentName;

/** Rewrites the activities a running task reports. */
public final class TaskInfoCompat {
    private TaskInfoCompat() {
    }

    public static void setBaseActivity(ActivityManager.RunningTaskInfo info, ComponentName activity) {
        info.baseActivity = activity;
    }

    public static void setTopActivity(ActivityManager.RunningTaskInfo info, ComponentName activity) {
        info.topActivity = activity;
    }
}
