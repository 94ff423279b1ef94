package welsarel;

import android.content.Context;

import java.util.List;

/**
 * An ad network adapter: starts its network's SDK and loads each ad format, reporting each load to
 * its LoadListener. A format the adapter does not serve fails at once.
 */
public abstract class AdAdapter {
    public abstract void initialize(Context context, InitializationCallback callback, List<Object> configs, AdSourceConfig source);

    public void loadBannerAd(BannerRequestConfig config, LoadListener callback) {
        unsupported("banner", callback);
    }

    public void loadInterstitialAd(MediationAdConfig config, LoadListener callback) {
        unsupported("interstitial", callback);
    }

    public void loadRewardedAd(MediationAdConfig config, LoadListener callback) {
        unsupported("rewarded", callback);
    }

    private void unsupported(String format, LoadListener callback) {
        callback.onLoadFailed(new AdLoadError(-7, getClass().getSimpleName() + " does not load " + format + " ads.", "unknownError", null));
    }
}
