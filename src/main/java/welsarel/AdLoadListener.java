package welsarel;

/**
 * An AdLoadCallback under the names its older callers use: onInFlight for a joined load, onReset
 * for a skipped one and onFail for a failure.
 */
public interface AdLoadListener extends AdLoadCallback {
    void onInFlight();

    void onReset();

    void onFail(BaseAdError error);

    @Override
    default void onPending() {
        onInFlight();
    }

    @Override
    default void onSkipped() {
        onReset();
    }

    @Override
    default void onFailure(AdError error) {
        onFail(error);
    }
}
