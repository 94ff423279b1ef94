package welsarel;

import java.util.List;

/**
 * Subtitle cues keyed by event time: each event time starts the cues that last until the next
 * event time.
 */
public interface CueEventList {
    /** The index of the first event time after timeUs, or -1 if none is later. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    /** The cues shown at timeUs; empty when none are. */
    List getCues(long timeUs);
}
