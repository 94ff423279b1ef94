package welsarel;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.AdError;
import com.brilano.sdk.splashad.api.ATSplashAdExtraInfo;
import com.brilano.sdk.splashad.api.ATSplashAdListener;

/**
 * Hands a TopOn splash's load to the holder's load callback: the holder itself is the loaded ad; a
 * fetch that ran past its timeout fails. The splash's show events are only logged.
 */
public final class TopOnSplashListener implements ATSplashAdListener {
    public final TopOnAppOpenAd holder;

    public TopOnSplashListener(TopOnAppOpenAd holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        if (isTimeout) {
            return;
        }
        holder.callback.onSuccess(holder);
    }

    @Override
    public void onAdLoadTimeout() {
        holder.callback.onLoadFailed(new AdLoadError(-1, "TopOn splash ad load timeout.", "topOn", null));
    }

    @Override
    public void onNoAdError(AdError adError) {
        holder.callback.onLoadFailed(AdErrors.fromTopOn(adError, "TopOn splash ad failed to load."));
    }

    @Override
    public void onAdShow(ATAdInfo adInfo) {
        AppLogger.log("splash shown " + adInfo, "TopOnAdapter");
    }

    @Override
    public void onAdClick(ATAdInfo adInfo) {
        AppLogger.log("splash clicked " + adInfo, "TopOnAdapter");
    }

    @Override
    public void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo) {
        AppLogger.log("splash dismissed " + adInfo, "TopOnAdapter");
    }
}
