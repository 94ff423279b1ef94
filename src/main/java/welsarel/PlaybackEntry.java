/*
 * Pairs a media3 playback item with an AttributionController held as its source; both are final
 * and set once.
 */
package welsarel;

public final class PlaybackEntry {
    public final androidx.media3.common.PlaybackItem item;
    public final AttributionController source;

    public PlaybackEntry(androidx.media3.common.PlaybackItem playbackItem, AttributionController attributionController) {
        this.item = playbackItem;
        this.source = attributionController;
    }
}
