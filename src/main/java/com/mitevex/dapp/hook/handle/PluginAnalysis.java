package com.mitevex.dapp.hook.handle;

import android.app.Activity;
import android.os.IBinder;

import java.util.Map;

import welsarel.ActivityReflect;
import welsarel.ActivityThreadAccess;

/** Finds this process's current (resumed) activity among the activities its ActivityThread holds. */
public final class PluginAnalysis {
    private static final PluginAnalysis INSTANCE = new PluginAnalysis();

    public static PluginAnalysis getInstance() {
        return INSTANCE;
    }

    /** The resumed activity of this process, or null when none is. */
    public Activity fetchCurrentActivity() {
        Map<IBinder, Object> records = ActivityThreadAccess.mActivities.get(ActivityThreadAccess.currentActivityThread.invoke());
        if (records != null) {
            for (Object record : records.values()) {
                Activity activity = ActivityThreadAccess.ActivityClientRecordReflector.activity.get(record);
                if (activity != null && Boolean.TRUE.equals(ActivityReflect.mResumed.get(activity))) {
                    return activity;
                }
            }
        }
        return null;
    }
}
