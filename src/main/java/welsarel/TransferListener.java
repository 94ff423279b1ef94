package welsarel;

/**
 * Callbacks reporting a load's failure or its data, along with the key, loader and source.
 */
public interface TransferListener {
    void onError(CacheKey key, Exception exc, DataLoader loader, int source);

    void onSuccess(CacheKey key, Object data, DataLoader loader, int source, CacheKey attemptedKey);
}
