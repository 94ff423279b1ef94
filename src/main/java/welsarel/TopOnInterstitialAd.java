package welsarel;

import com.brilano.sdk.interstitial.api.ATInterstitial;

/**
 * A TopOn interstitial as the ad layer holds it: the callback that hears its load, the SDK's
 * interstitial, set when the load starts, and the AdManager entry that owns it once it is cached.
 * The SDK's show events are handed on to the owner's listeners; events for an ad without an owner
 * or listener are dropped.
 */
public final class TopOnInterstitialAd {
    public final MediationAdConfig config;
    public final LoadListener callback;
    public ATInterstitial interstitial;
    public AdEntry entry;

    public TopOnInterstitialAd(MediationAdConfig config, LoadListener callback) {
        this.config = config;
        this.callback = callback;
    }

    public void onShown() {
        AdEntry owner = entry;
        if (owner == null) {
            return;
        }
        InterstitialShowListener listener = owner.showListener;
        if (listener != null) {
            listener.onShow();
        }
        ImpressionListener impression = owner.impressionListener;
        if (impression != null) {
            impression.onImpression();
        }
    }

    public void onClicked() {
        AdEntry owner = entry;
        if (owner != null && owner.showListener != null) {
            owner.showListener.onClick();
        }
    }

    public void onClosed() {
        AdEntry owner = entry;
        if (owner != null && owner.showListener != null) {
            owner.showListener.onClose();
        }
    }

    public void onShowFailed(AdShowError error) {
        AdEntry owner = entry;
        if (owner != null && owner.showListener != null) {
            owner.showListener.onShowError(error);
        }
    }
}
