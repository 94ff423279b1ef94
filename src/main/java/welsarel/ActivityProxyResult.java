package welsarel;

import android.content.pm.ActivityInfo;
import android.os.IBinder;

/** The stub activity chosen to host a clone's activity, and the token its result goes to. */
public class ActivityProxyResult {
    private ActivityInfo activityInfo;
    private IBinder resultTo;

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public IBinder getResultTo() {
        return resultTo;
    }

    public void setResultTo(IBinder resultTo) {
        this.resultTo = resultTo;
    }
}
