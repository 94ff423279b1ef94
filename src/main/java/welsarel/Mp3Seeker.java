package welsarel;

/** Maps times to byte positions in a stream's data and back. */
public interface Mp3Seeker {
    long getDataEnd();

    int getFrameCount();

    long getDurationUs();

    SeekPointPair getSeekPoints(long timeUs);

    long getTimeUs(long position);

    boolean isSeekable();
}
