package welsarel;

/**
 * A video being downloaded into the cache ahead of its ad.
 */
public final class PreloadTask {
    public VideoMaterial material;
}
