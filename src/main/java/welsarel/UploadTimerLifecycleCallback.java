package welsarel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qihoo.sdk.report.timer.UploadTimer;

/**
 * Runs the upload timer while an activity of the app is started, and asks for a last upload when
 * the app goes to the background.
 */
public final class UploadTimerLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private final UploadTimer timer;
    private int started;

    public UploadTimerLifecycleCallback(UploadTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            timer.start(0L);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            timer.upload2();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
