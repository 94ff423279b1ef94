package welsarel;

import android.media.metrics.LogSessionId;

/** A media metrics LogSessionId (API 31+) held by SessionIdentity; UNSET holds LOG_SESSION_ID_NONE. */
public final class MetricsSessionId {
    public static final MetricsSessionId UNSET = new MetricsSessionId(LogSessionId.LOG_SESSION_ID_NONE);
    public final LogSessionId logSessionId;

    public MetricsSessionId(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
