package welsarel;

/** The data source a MediaPlayerApi plays. */
public interface MediaSource {
}
