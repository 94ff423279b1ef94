package welsarel;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATAdRevenueListener;

/**
 * Told when a shown TopOn splash ad has been paid for; the ad layer logs the payment with the
 * holder's ad unit.
 */
public final class SplashRevenueListener implements ATAdRevenueListener {
    public final TopOnAppOpenAd holder;

    public SplashRevenueListener(TopOnAppOpenAd holder) {
        this.holder = holder;
    }

    @Override
    public void onAdRevenuePaid(ATAdInfo adInfo) {
        AppLogger.log("splash revenue paid, unit " + holder.config.serverParameters.getString("ad_scene") + ", " + adInfo, "TopOnAdapter");
    }
}
