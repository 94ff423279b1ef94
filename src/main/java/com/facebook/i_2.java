package com.facebook;

import welsarel.BannerListener;
import welsarel.ProfileHolder;

/**
 * The app's own Runnable that hands a step to another thread, picked by kind.
 * 9: runs the given action (the splash posts its ad-terminal action to the UI thread this way).
 * 12: starts tracking the views of the ProfileHolder's activities (posted when an activity is
 * added off the main thread).
 */
public final class i_2 implements Runnable {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                ((BannerListener) this.target).invoke();
                return;
            case 12:
                ((ProfileHolder) this.target).startTracking();
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + this.kind);
        }
    }
}
