package welsarel;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;

import java.util.Collections;
import java.util.Map;

/** The engine's usage events, sent through the report SDK (QHStatAgent). */
public final class AnalyticsProxy {
    private AnalyticsProxy() {
    }

    /** An event with one labelled count, e.g. ("launch_exception", process name, 1). */
    public static void onEvent(Context context, String eventId, String label, int value) {
        QHStatAgent.onEvent(context, eventId, Collections.singletonMap(label, value));
    }

    /** An event with its properties. */
    public static void onTrackEvent(Context context, String eventId, Map<String, String> properties) {
        QHStatAgent.onEvent(context, eventId, properties);
    }
}
