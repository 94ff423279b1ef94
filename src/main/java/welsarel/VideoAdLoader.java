package welsarel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A video ad being played from the cache; the loaders alive are kept in instances, so their
 * files are not trimmed while in use.
 */
public final class VideoAdLoader {
    public static final Map<Object, VideoAdLoader> instances = new ConcurrentHashMap<>();
    public VideoMaterial material;
}
