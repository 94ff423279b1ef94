package welsarel;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATAdRevenueListener;

/**
 * Told when a shown TopOn banner ad has been paid for; the ad layer logs the payment with the
 * holder's ad unit.
 */
public final class BannerRevenueListener implements ATAdRevenueListener {
    public final TopOnBannerAd holder;

    public BannerRevenueListener(TopOnBannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void onAdRevenuePaid(ATAdInfo adInfo) {
        AppLogger.log("banner revenue paid, unit " + holder.config.serverParameters.getString("ad_scene") + ", " + adInfo, "TopOnAdapter");
    }
}
