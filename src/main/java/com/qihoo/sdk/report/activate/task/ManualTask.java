package com.qihoo.sdk.report.activate.task;

import android.content.Context;

import com.qihoo.sdk.report.activate.ActivateMode;

/**
 * The type Manual task.
 */
public final class ManualTask extends ActivateTask {
    /**
     * The Context.
     */
    public Context context;

    /**
     * Unlike the other tasks, trigger skips neither the resumed check nor shouldSkip and always
     * uploads.
     */
    @Override
    public final void trigger() {
        upload();
    }

    /**
     * Gets mode.
     *
     * @return the mode
     */
    @Override
    public final ActivateMode getMode() {
        return ActivateMode.Manual;
    }

    /**
     * Gets context.
     *
     * @return the context
     */
    @Override
    public final Context getContext() {
        return this.context;
    }
}
