package welsarel;

/** The ad unit ids of one configuration, one per ad format. */
public abstract class AdUnitConfig {
    public abstract String getBannerUnitId();

    public abstract String getSplashUnitId();

    public abstract String getAppOpenUnitId();

    public abstract String getInterstitialUnitId();

    public abstract String getRewardedUnitId();

    public abstract String getNativeUnitId();
}
