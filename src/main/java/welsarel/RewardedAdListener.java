package welsarel;

/**
 * Hears a loaded rewarded ad while it is shown: shown, clicked, the reward earned, closed, or a
 * failure to show.
 */
public interface RewardedAdListener {
    void onAdShown();

    void onAdClicked();

    void onRewarded();

    void onAdClosed();

    void onAdFailed(BaseAdError error);
}
