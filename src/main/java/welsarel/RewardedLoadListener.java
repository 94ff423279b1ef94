package welsarel;

/**
 * Hears how a rewarded load through AdSdkManager ends: the loaded ad, or the error.
 */
public interface RewardedLoadListener {
    void onLoaded(TopOnRewardedAd ad);

    void onLoadFailed(BaseAdError error);
}
