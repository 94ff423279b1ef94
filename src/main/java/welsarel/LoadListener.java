package welsarel;

/**
 * The callback an ad network adapter reports one load to: onSuccess with the loaded ad (the
 * adapter's holder of it), or onLoadFailed.
 */
public interface LoadListener {
    Object onSuccess(Object ad);

    void onLoadFailed(AdLoadError error);
}
