package welsarel;

/**
 * Callback that receives one result value as an untyped object.
 */
public interface ValueConsumer {
    void onResult(Object obj);
}
