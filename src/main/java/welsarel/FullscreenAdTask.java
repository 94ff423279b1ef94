/*
 * Runnable that defers a static MaxFullscreenAdImpl call on the stored ad and listener, picked by
 * kind: 0 calls d, and any other value calls n.
 */
package welsarel;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public final class FullscreenAdTask implements Runnable {
    public final int kind;
    public final MaxFullscreenAdImpl ad;
    public final com.applovin.impl.g3 listener;

    /**
     * The int argument becomes kind, chosen at construction and fixed afterwards.
     */
    public FullscreenAdTask(MaxFullscreenAdImpl maxFullscreenAd, com.applovin.impl.g3 adEvent, int i) {
        this.kind = i;
        this.ad = maxFullscreenAd;
        this.listener = adEvent;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MaxFullscreenAdImpl.d(this.ad, this.listener);
                return;
            default:
                MaxFullscreenAdImpl.n(this.ad, this.listener);
                return;
        }
    }
}
