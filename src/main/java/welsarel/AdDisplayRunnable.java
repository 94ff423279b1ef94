/*
 * Runnable that carries an ad display listener and an ad, and when run hands both to one of two
 * static x2 methods picked by the action code.
 */
package welsarel;

import com.applovin.impl.x2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class AdDisplayRunnable implements Runnable {
    public final int action;
    public final AppLovinAdDisplayListener listener;
    public final AppLovinAd ad;

    public AdDisplayRunnable(AppLovinAdDisplayListener createAdInfoDisplayListener, AppLovinAd appLovinAd, int i) {
        this.action = i;
        this.listener = createAdInfoDisplayListener;
        this.ad = appLovinAd;
    }

    @Override
    public final void run() {
        // Only action 0 selects x2.t; every other value, negatives included, falls through to
        // x2.u.
        switch (this.action) {
            case 0:
                x2.t(this.listener, this.ad);
                return;
            default:
                x2.u(this.listener, this.ad);
                return;
        }
    }
}
