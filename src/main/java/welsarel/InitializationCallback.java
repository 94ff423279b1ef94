package welsarel;

/**
 * How the start of an ad network (or of the whole ad layer) ended: succeeded, or failed with a
 * message.
 */
public interface InitializationCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String message);
}
