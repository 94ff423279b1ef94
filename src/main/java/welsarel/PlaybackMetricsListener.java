package welsarel;

/** Playback metrics a StateSetAction updates: whether a seek is running and the last discontinuity reason. */
public class PlaybackMetricsListener implements AnalyticsEventListener {
    public boolean seeking;
    public int discontinuityReason;
}
