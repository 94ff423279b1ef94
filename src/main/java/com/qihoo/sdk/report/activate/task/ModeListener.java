/*
 * Adapts player and activity lifecycle callbacks into uploads for one activation task. The int
 * kind chooses how each callback behaves. Kind 0 treats the task as an InitiativeTask: it keeps
 * the task's resumed flag current and uploads on focus or visibility only while resumed. Any other
 * kind treats it as an OnlineTask, which uploads whenever it becomes visible, gains focus or is
 * resumed. The callbacks call upload directly, so they do not go through the tasks' trigger
 * checks.
 */
package com.qihoo.sdk.report.activate.task;

import android.app.Activity;

import welsarel.PlayerController;

import com.qihoo.sdk.report.common.DataCodec;

/**
 * The type Mode listener.
 */
public final class ModeListener implements PlayerController {
    /**
     * Must match the task's class: 0 needs an InitiativeTask, any other value an OnlineTask. The
     * casts below fail with ClassCastException otherwise.
     */
    public final int mode;
    public final ActivateTask task;

    /**
     * Instantiates a new Mode listener.
     *
     * @param task the task
     * @param i    the task kind: 0 for an initiative task, otherwise an online task
     */
    public ModeListener(ActivateTask task, int i) {
        this.mode = i;
        this.task = task;
    }

    /**
     * On paused.
     */
    @Override
    public final void reset() {
        switch (this.mode) {
            case 0:
                // Only clears the flag. For other kinds, pausing has no effect.
                InitiativeTask.setResumed((InitiativeTask) this.task, false);
                return;
            default:
                return;
        }
    }

    /**
     * On activity resumed.
     *
     * @param activity the activity
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 0:
                InitiativeTask initiativeTask = (InitiativeTask) this.task;
                // The flag is set before upload, so a trigger arriving during the upload already
                // sees the task as resumed.
                InitiativeTask.setResumed(initiativeTask, true);
                DataCodec.log(initiativeTask.tag, "onActivityResumed: " + activity.getClass().getSimpleName());
                initiativeTask.upload();
                return;
            default:
                OnlineTask onlineTask = (OnlineTask) this.task;
                DataCodec.log(onlineTask.tag, "onActivityResumed: " + activity.getClass().getSimpleName());
                onlineTask.upload();
                return;
        }
    }

    /**
     * On visibility changed.
     *
     * @param visibility the visibility
     */
    @Override
    public final void onVisibilityChanged(boolean visibility) {
        switch (this.mode) {
            case 0:
                InitiativeTask initiativeTask = (InitiativeTask) this.task;
                // Both conditions are needed: visibility alone does not upload while the task is
                // not resumed. Visibility turning false does nothing.
                if (InitiativeTask.isResumed(initiativeTask) && visibility) {
                    initiativeTask.upload();
                    return;
                }
                return;
            default:
                if (visibility) {
                    ((OnlineTask) this.task).upload();
                    return;
                }
                return;
        }
    }

    /**
     * On focus changed.
     *
     * @param hasFocus the has focus
     */
    @Override
    public final void onFocusChanged(boolean hasFocus) {
        switch (this.mode) {
            case 0:
                InitiativeTask initiativeTask = (InitiativeTask) this.task;
                if (InitiativeTask.isResumed(initiativeTask) && hasFocus) {
                    initiativeTask.upload();
                    return;
                }
                return;
            default:
                // Online tasks have no resumed state, so any gain of focus uploads, and loss of
                // focus is ignored.
                if (hasFocus) {
                    ((OnlineTask) this.task).upload();
                    return;
                }
                return;
        }
    }
}
