package welsarel;

/**
 * What a caller of AdManager.requestAd hears about its load. onStart comes when the load is
 * really started for it; onPending when it joined a load that was already running; then one of
 * onSuccess, onFailure or onSkipped.
 */
public interface AdLoadCallback {
    void onStart();

    void onPending();

    void onSuccess();

    void onFailure(AdError error);

    void onSkipped();
}
