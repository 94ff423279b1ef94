/*
 * Activation task for Initiative mode that uploads only while an activity of the app is resumed.
 * start stores the context and registers a ModeListener of kind 0. That listener updates the
 * volatile resumed flag through the static setter and also uploads on its own callbacks. trigger
 * adds a shouldSkip check before uploading.
 */
package com.qihoo.sdk.report.activate.task;

import android.content.Context;

import com.qihoo.sdk.report.activate.ActivateMode;
import com.qihoo.sdk.report.common.DataCodec;

public final class InitiativeTask extends ActivateTask {
    /**
     * Written from the listener's lifecycle callbacks and read in trigger; volatile so the latest
     * value is seen across threads.
     */
    private volatile boolean resumed = false;
    private Context context;

    /**
     * Whether an activity of the app is currently resumed.
     */
    public static boolean isResumed(InitiativeTask task) {
        return task.resumed;
    }

    /**
     * Sets the resumed state and returns it.
     */
    public static boolean setResumed(InitiativeTask task, boolean resumed) {
        // Returns its argument unchanged, so callers can use the new value in the same expression.
        task.resumed = resumed;
        return resumed;
    }

    public final void start(Context context) {
        this.context = context;
        addModeListener(context, new ModeListener(this, 0));
    }

    @Override
    public final void trigger() {
        // Ignores triggers while no activity is resumed. Uploads then come only from ModeListener
        // once the app is resumed.
        if (!resumed) {
            DataCodec.log(tag, "current statue is not resume");
            return;
        }
        if (shouldSkip()) {
            return;
        }
        upload();
    }

    /**
     * Gets mode.
     *
     * @return the mode
     */
    @Override
    public final ActivateMode getMode() {
        return ActivateMode.Initiative;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }
}
