package welsarel;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATAdRevenueListener;

/**
 * Told when a shown TopOn rewarded ad has been paid for; the ad layer logs the payment with the
 * holder's ad unit.
 */
public final class RewardedRevenueListener implements ATAdRevenueListener {
    public final TopOnRewardedAd holder;

    public RewardedRevenueListener(TopOnRewardedAd holder) {
        this.holder = holder;
    }

    @Override
    public void onAdRevenuePaid(ATAdInfo adInfo) {
        AppLogger.log("rewarded revenue paid, unit " + holder.config.serverParameters.getString("ad_scene") + ", " + adInfo, "TopOnAdapter");
    }
}
