package welsarel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The video preloads under way, so their files are not trimmed while downloading.
 */
public final class PreloadRegistry {
    public static final Map<Object, PreloadTask> tasks = new ConcurrentHashMap<>();

    private PreloadRegistry() {
    }
}
