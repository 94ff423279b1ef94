package welsarel;

/** Key of a load reported to a TransferListener; its users call nothing on it. */
public interface CacheKey {
}
