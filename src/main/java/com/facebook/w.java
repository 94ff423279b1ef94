package com.facebook;

import app.context.SplashActivity;

import com.tencent.mmkv.MMKV;

import welsarel.BannerListener;
import welsarel.EmptyItem;
import welsarel.NetworkState;

/**
 * The app's own small action on an activity, picked by kind. Kind 4 is the splash agreement's
 * Agree: the choice is stored as first_install_time=true, so later starts skip the dialog, and
 * startup goes on through startMain2, with the ad wait unless ads are disabled.
 */
public final class w implements BannerListener {
    public final Object target;
    public final int kind;

    public w(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 4: {
                SplashActivity activity = (SplashActivity) this.target;
                MMKV mmkv = NetworkState.mmkv;
                mmkv.encode("first_install_time", true);
                activity.startMain2(!activity.getAdDisabled());
                return EmptyItem.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("unknown kind " + this.kind);
        }
    }
}
