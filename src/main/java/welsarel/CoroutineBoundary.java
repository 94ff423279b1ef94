package welsarel;

/** Marker class; its simple name names the artificial coroutine boundary stack frame. */
final class CoroutineBoundary {
}
