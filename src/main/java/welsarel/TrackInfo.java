package welsarel;

/** The tracks a MediaPlayerApi reports. */
public class TrackInfo {
}
