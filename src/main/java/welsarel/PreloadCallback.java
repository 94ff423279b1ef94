package welsarel;

/**
 * The callback of AdManager.preloadAd: a load callback for a load that only fills the cache.
 */
public interface PreloadCallback extends AdLoadCallback {
}
