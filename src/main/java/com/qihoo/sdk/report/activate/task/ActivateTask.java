package com.qihoo.sdk.report.activate.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qihoo.sdk.report.activate.ActivateMode;
import com.qihoo.sdk.report.activate.AdvMonitorManager;
import com.qihoo.sdk.report.activate.UploadManager;
import com.qihoo.sdk.report.common.AppLifecycleRegistrar;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.PrefUtil2;
import com.qihoo.sdk.report.common.ReportConfig;

import welsarel.PlayerController;

/**
 * One way of sending the app activation to ReportConfig.activateUploadUrl. upload() queues an
 * AppMonitorTask on the manager's single thread; it sends once a day per mode.
 */
public abstract class ActivateTask {
    /** Minimum time between two activations of one mode. */
    static final long INTERVAL_MILLIS = 24L * 60 * 60 * 1000;

    public String tag = "ActivateTask";

    public abstract void trigger();

    public abstract ActivateMode getMode();

    public abstract Context getContext();

    /** True when this mode was sent less than a day ago. */
    public boolean shouldSkip() {
        Context context = getContext();
        if (context == null) {
            return true;
        }
        long last = PrefUtil2.get(null, context, UploadManager.buildPrefKey("KEY_UPLOAD_SUCCESS_TIME_v1", getMode()), 0L);
        boolean skip = Math.abs(System.currentTimeMillis() - last) < INTERVAL_MILLIS;
        if (skip) {
            DataCodec.log(tag, getMode() + " sent at " + last + ", skip");
        }
        return skip;
    }

    public void upload() {
        Context context = getContext();
        if (context == null) {
            DataCodec.log(tag, "no context");
            return;
        }
        AdvMonitorManager.getInstance().getExecutor(context).submit(new AppMonitorTask(this));
    }

    /** Sends the activation (called by AppMonitorTask under the mode's lock). */
    public void onActivated() throws Exception {
        Context context = getContext();
        String first = UploadManager.buildPrefKey("KEY_FIRST_CALL_TIME_v1", getMode());
        if (PrefUtil2.get(null, context, first, 0L) == 0L) {
            PrefUtil2.put(null, context, first, System.currentTimeMillis());
        }
        String timesKey = UploadManager.buildPrefKey("KEY_UPLOAD_TIMES_v1", getMode());
        int times = (int) PrefUtil2.get(null, context, timesKey, 0L);
        UploadManager.uploadActive(times, ReportConfig.activateUploadUrl, context, getMode(), true);
    }

    /** Counts the sent activation. */
    public void onCompleted() {
        Context context = getContext();
        String timesKey = UploadManager.buildPrefKey("KEY_UPLOAD_TIMES_v1", getMode());
        PrefUtil2.put(null, context, timesKey, PrefUtil2.get(null, context, timesKey, 0L) + 1);
        DataCodec.log(tag, getMode() + " activation done");
    }

    /** Forwards the app's activity resume and pause to the listener. */
    public void addModeListener(Context context, final PlayerController listener) {
        AppLifecycleRegistrar.register(context, new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                listener.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                listener.reset();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
