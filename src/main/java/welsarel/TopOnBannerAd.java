package welsarel;

import com.brilano.sdk.banner.api.ATBannerView;

/**
 * A TopOn banner as the ad layer holds it: the load it came from, the callback that hears the
 * load, and the SDK's banner view, set when the load starts.
 */
public final class TopOnBannerAd {
    public final BannerRequestConfig config;
    public final LoadListener callback;
    public ATBannerView bannerView;

    public TopOnBannerAd(BannerRequestConfig config, LoadListener callback) {
        this.config = config;
        this.callback = callback;
    }
}
