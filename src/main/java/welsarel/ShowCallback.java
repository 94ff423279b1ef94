package welsarel;

/**
 * What a caller of AdManager.showAd hears about its show: onShown once the ad is on screen,
 * onShowFailed when it could not be shown (an error or no report in time), or onRejected when the
 * show was not started at all.
 */
public interface ShowCallback {
    void onShown();

    void onShowFailed();

    void onRejected(ShowRejectReason reason);
}
