package welsarel;

/** A playback position before or after a discontinuity; StateSetAction only takes it. */
public final class PlaybackPosition {
}
