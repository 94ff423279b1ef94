package welsarel;

/**
 * The callbacks AdSdkManager hands out, picked by kind:
 * 27 - the end of the ad layer's start (first: the controller it started with, second: the
 *      caller's InitializationCallback, may be null). Success marks the layer ready; a failure
 *      lets a later initialize or load start it again.
 * 28 - an adapter's rewarded load (first: the placement id, second: the RewardedLoadListener).
 */
public final class AdCallbackBridge implements InitializationCallback, LoadListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdCallbackBridge(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onInitializationSucceeded() {
        if (kind != 27) {
            return;
        }
        AdSdkManager.initDone.set(true);
        AdInitState.initialized = true;
        AppLogger.log("ad sdk initialized", "AdSdkManager");
        InitializationCallback callback = (InitializationCallback) second;
        if (callback != null) {
            callback.onInitializationSucceeded();
        }
    }

    @Override
    public void onInitializationFailed(String message) {
        if (kind != 27) {
            return;
        }
        AppLogger.log("ad sdk init failed: " + message, "AdSdkManager");
        AdapterRegistry.getInstance().d.set(false);
        AdSdkManager.initStarted.set(false);
        InitializationCallback callback = (InitializationCallback) second;
        if (callback != null) {
            callback.onInitializationFailed(message);
        }
    }

    @Override
    public Object onSuccess(Object ad) {
        if (kind == 28) {
            ((RewardedLoadListener) second).onLoaded((TopOnRewardedAd) ad);
        }
        return ad;
    }

    @Override
    public void onLoadFailed(AdLoadError error) {
        if (kind == 28) {
            AppLogger.log("rewarded " + first + " load failed: " + error, "AdSdkManager");
            ((RewardedLoadListener) second).onLoadFailed(new BaseAdError(-5442, "load error", "unknownError", error));
        }
    }
}
