package welsarel;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATAdRevenueListener;

/**
 * Told when a shown TopOn interstitial ad has been paid for; the ad layer logs the payment with the
 * holder's ad unit.
 */
public final class InterstitialRevenueListener implements ATAdRevenueListener {
    public final TopOnInterstitialAd holder;
    public final int kind;

    public InterstitialRevenueListener(TopOnInterstitialAd holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onAdRevenuePaid(ATAdInfo adInfo) {
        AppLogger.log("interstitial revenue paid, unit " + holder.config.serverParameters.getString("ad_scene") + ", " + adInfo, "TopOnAdapter");
    }
}
