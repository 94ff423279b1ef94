/*
 * Immutable playlist holding its segments, start time and duration, plus an end time computed from
 * them when the object is built.
 */
package welsarel;

import java.util.List;

public final class TimedPlaylist {

    public final SegmentList segments;

    public final long startTimeUs;

    public final long endTimeUs;

    public final long durationUs;

    public TimedPlaylist(List segments, long startTimeUs, long durationUs) {
        this.segments = SegmentList.of(segments);
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // -9223372036854775807L marks an unset time
        endTimeUs = (startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L) ? -9223372036854775807L : (startTimeUs + durationUs);
    }
}
