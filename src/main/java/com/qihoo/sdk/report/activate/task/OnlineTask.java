package com.qihoo.sdk.report.activate.task;

import android.content.Context;

import com.qihoo.sdk.report.activate.ActivateMode;

/**
 * The type Online task.
 */
public final class OnlineTask extends ActivateTask {
    private Context context;

    /**
     * Start.
     *
     * @param context the context
     */
    public final void start(Context context) {
        this.context = context;
        upload();
        addModeListener(context, new ModeListener(this, 1));
    }

    /**
     * Get context.
     *
     * @return the context
     */
    @Override
    public final Context getContext() {
        return context;
    }

    /**
     * Trigger.
     */
    @Override
    public final void trigger() {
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
        return ActivateMode.Online;
    }
}
