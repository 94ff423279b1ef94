package welsarel;

import app.garterex.LaunchActivity;

/**
 * The launch screen's step when its ad wait runs out (kind 3, through runWhenActive): the clone
 * is started without the ad.
 */
public final class TimeoutAction implements BannerListener {
    private final LaunchActivity activity;
    private final int kind;

    public TimeoutAction(LaunchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        activity.launchApp();
        return EmptyItem.INSTANCE;
    }
}
