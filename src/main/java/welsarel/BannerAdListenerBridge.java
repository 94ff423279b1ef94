package welsarel;

import com.brilano.sdk.banner.api.ATBannerListener;
import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.AdError;

/**
 * Hands a TopOn banner's load to the holder's load callback (kind 28): the holder itself is the
 * loaded ad. The banner's own show, click and close events are only logged.
 */
public final class BannerAdListenerBridge implements ATBannerListener {
    public final TopOnBannerAd holder;
    public final int kind;

    public BannerAdListenerBridge(TopOnBannerAd holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onBannerLoaded() {
        holder.callback.onSuccess(holder);
    }

    @Override
    public void onBannerFailed(AdError adError) {
        holder.callback.onLoadFailed(AdErrors.fromTopOn(adError, "TopOn banner ad failed to load."));
    }

    @Override
    public void onBannerClicked(ATAdInfo adInfo) {
        AppLogger.log("banner clicked " + adInfo, "TopOnAdapter");
    }

    @Override
    public void onBannerShow(ATAdInfo adInfo) {
        AppLogger.log("banner shown " + adInfo, "TopOnAdapter");
    }

    @Override
    public void onBannerClose(ATAdInfo adInfo) {
        AppLogger.log("banner closed " + adInfo, "TopOnAdapter");
    }
}
