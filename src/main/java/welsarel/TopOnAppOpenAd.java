package welsarel;

import com.brilano.sdk.splashad.api.ATSplashAd;

/**
 * A TopOn app-open (splash) ad as the ad layer holds it: the load it came from, the callback that
 * hears the load, and the SDK's splash ad, set when the load starts.
 */
public final class TopOnAppOpenAd {
    public final MediationAdConfig config;
    public final LoadListener callback;
    public ATSplashAd splashAd;

    public TopOnAppOpenAd(MediationAdConfig config, LoadListener callback) {
        this.config = config;
        this.callback = callback;
    }
}
