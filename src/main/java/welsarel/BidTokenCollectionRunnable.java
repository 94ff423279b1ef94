/*
 * Holds a bid-token collection listener and a string and, when run, passes both to one of two
 * static methods of com.applovin.impl.x2, so the call can be handed to whatever thread runs it.
 */
package welsarel;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class BidTokenCollectionRunnable implements Runnable {

    public final int mode;

    public final AppLovinBidTokenCollectionListener listener;

    public final String result;

    public BidTokenCollectionRunnable(AppLovinBidTokenCollectionListener appLovinBidTokenCollectionListener, String str, int i) {
        this.mode = i;
        this.listener = appLovinBidTokenCollectionListener;
        this.result = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 selects x2.i, and every other value, not only 1, falls through to x2.x.
        switch (this.mode) {
            case 0:
                com.applovin.impl.x2.i(this.listener, this.result);
                return;
            default:
                com.applovin.impl.x2.x(this.listener, this.result);
                return;
        }
    }
}
