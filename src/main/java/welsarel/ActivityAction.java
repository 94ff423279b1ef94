package welsarel;

import android.content.Intent;

import app.garterex.HomeActivity;
import app.garterex.SpacePasswordActivity;

/**
 * An action on a screen, run once its dialog reports back, picked by mode.
 * 3: the VIP dialog opened from the private-space entry: when the user is VIP by then, the space
 *    password page opens as a direct click would (page type 1 when no password is stored yet,
 *    else 3); a user who is still not VIP stays on the home screen.
 */
public final class ActivityAction implements BannerListener {
    public final HomeActivity activity;
    public final int mode;

    public ActivityAction(HomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 3: {
                HomeActivity home = this.activity;
                if (home.isFinishing() || home.isDestroyed() || !VipUtils.isVip()) {
                    return EmptyItem.INSTANCE;
                }
                int pageType = NetworkState.current().length() <= 0 ? 1 : 3;
                Intent intent = new Intent(home, SpacePasswordActivity.class);
                intent.putExtra("intent_page_type", pageType);
                home.startActivity(intent);
                return EmptyItem.INSTANCE;
            }
            case 6:
                // From the main screen's VIP dialog: the VIP entry and reward entry follow the new state.
                this.activity.refreshVipVisibility();
                return EmptyItem.INSTANCE;
            default:
                throw new IllegalArgumentException("unknown mode " + this.mode);
        }
    }
}
