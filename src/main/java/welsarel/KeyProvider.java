package welsarel;

import kotlin.coroutines.CoroutineContext;

/**
 * CoroutineContext type that exposes its key as a Marker.
 */
public interface KeyProvider extends CoroutineContext {
    Marker getKey();
}
