package welsarel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One running load of an ad unit and the callbacks waiting on it, each under its key (a key given
 * again replaces its callback, so a caller is told once). When the load ends, drainCallbacks
 * records the result and hands the callbacks out once; a callback that arrives after that gets
 * the recorded result back from addCallback instead of being kept.
 */
public final class PendingRequest {
    public final long token;
    public final long startTime;
    public long timeoutMs;
    public final LinkedHashMap<String, AdLoadCallback> callbacks = new LinkedHashMap<>();
    public LoadResult result;

    public PendingRequest(long token, long startTime, long timeoutMs, String key, AdLoadCallback callback) {
        this.token = token;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
        if (key != null && callback != null) {
            callbacks.put(key, callback);
        }
    }

    /** Null when the callback now waits for the load; the load's result when it already ended. */
    public synchronized LoadResult addCallback(String key, AdLoadCallback callback) {
        if (result != null) {
            return result;
        }
        callbacks.put(key, callback);
        return null;
    }

    /** The waiting callbacks, in the order they came; empty when the result was already set. */
    public synchronized List<AdLoadCallback> drainCallbacks(LoadResult loadResult) {
        if (result != null) {
            return new ArrayList<>();
        }
        result = loadResult;
        List<AdLoadCallback> list = new ArrayList<>(callbacks.values());
        callbacks.clear();
        return list;
    }

    @Override
    public String toString() {
        return "PendingRequest(token=" + token + ", startTime=" + startTime + ", timeoutMs=" + timeoutMs + ")";
    }
}
