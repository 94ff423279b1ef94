package welsarel;

/**
 * Ties a loaded ad to the request that produced it. The load callback creates the handle and links
 * both ways (handle.ad and ad.handle); the show, click and close callbacks find their request
 * through it. request stays null until a request claims the handle.
 */
public final class AdHandle {
    public LoadedAd ad;
    public AdRequest request;

    /**
     * Releases the loaded ad: the ad's back link to this handle and both references are cleared,
     * so later callbacks that reach this handle find no request and do nothing.
     */
    public final void destroy() {
        LoadedAd loaded = this.ad;
        if (loaded != null && loaded.handle == this) {
            loaded.handle = null;
        }
        this.ad = null;
        this.request = null;
    }
}
