/*
 * Defers an ad view event into a Runnable. It captures a listener, an ad and the view, and when
 * run passes all three to one of three static methods on x2, chosen by kind.
 */
package welsarel;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

public final class AdViewEventRunnable implements Runnable {
    public final AppLovinAd ad;
    public final AppLovinAdView adView;
    public final AppLovinAdViewEventListener listener;
    public final int kind;

    public AdViewEventRunnable(final AppLovinAdViewEventListener listener, final AppLovinAd ad, final AppLovinAdView adView, final int kind) {
        this.kind = kind;
        this.listener = listener;
        this.ad = ad;
        this.adView = adView;

    }

    @Override
    public final void run() {
        final AppLovinAdViewEventListener appLovinAdViewEventListener;

        // Kinds 0 and 1 each select their own method and every other kind goes to j; no null check
        // is made before the captured values are passed on.
        switch (this.kind) {
            case 0:
                appLovinAdViewEventListener = this.listener;
                com.applovin.impl.x2.s(appLovinAdViewEventListener, this.ad, adView);
                break;
            case 1:
                appLovinAdViewEventListener = this.listener;
                com.applovin.impl.x2.N(appLovinAdViewEventListener, ad, adView);
                break;
            default:
                appLovinAdViewEventListener = this.listener;
                com.applovin.impl.x2.j(appLovinAdViewEventListener, ad, adView);
                break;
        }

    }
}
