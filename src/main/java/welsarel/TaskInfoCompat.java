package welsarel;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

/** Rewrites the activities a running or recent task reports. */
public final class TaskInfoCompat {
    private TaskInfoCompat() {
    }

    public static void setBaseActivity(ActivityManager.RunningTaskInfo info, ComponentName activity) {
        info.baseActivity = activity;
    }

    public static void setTopActivity(ActivityManager.RunningTaskInfo info, ComponentName activity) {
        info.topActivity = activity;
    }

    public static void setBaseActivity(ActivityManager.RecentTaskInfo info, ComponentName activity) {
        info.baseActivity = activity;
    }

    public static void setTopActivity(ActivityManager.RecentTaskInfo info, ComponentName activity) {
        info.topActivity = activity;
    }

    /** Clears the alias the task was started through, so the rewritten base activity is what shows. */
    public static void resetOrigActivity(ActivityManager.RecentTaskInfo info) {
        info.origActivity = null;
    }

    public static void setBaseIntent(ActivityManager.RecentTaskInfo info, Intent intent) {
        info.baseIntent = intent;
    }
}
