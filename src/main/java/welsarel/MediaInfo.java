package welsarel;

/** The media details a MediaPlayerApi reports. */
public class MediaInfo {
}
