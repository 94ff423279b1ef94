package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.PrefUtil;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.common.FallbackPayload;
import com.qihoo.sdk.report.network.NetworkInit;
import com.qihoo.sdk.report.persist.ReportFacade;
import com.qihoo.sdk.report.timer.UploadTimer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Entry of the report SDK: events, errors and pages are stored to files (ReportFacade) and the
 * upload timer sends them to ReportConfig.reportUploadUrl.
 */
public final class QHStatAgent {
    /** Upload priority of a record; L5 is the normal level, L9 asks for an upload at once. */
    public enum DataUploadLevel {
        L1, L5, L9
    }

    /** Sampling plan an event is counted under; its name keys the sampling setting. */
    public enum SamplingPlan {
        A, B, C, D, E
    }

    public enum DataType {
        Page
    }

    private static volatile boolean initialized = false;
    private static volatile boolean loggingEnabled = false;
    private static final ExecutorService EVENTS = DataCodec.createExecutor();

    private QHStatAgent() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ReportConfig.setContext(app);
        ReportFacade.init(app);
        NetworkInit.init(app);
        initialized = true;
        UploadTimer.getInstance(app).start(0L);
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static String getChannel(Context context) {
        return DataCodec.getChannel(context);
    }

    /** Stores an error report (message and the reporting module's tag) for the next upload. */
    public static void onError(Context context, String message, String tag) {
        try {
            JSONObject json = new JSONObject();
            json.put("msg", message);
            json.put("tag", tag);
            json.put("time", System.currentTimeMillis());
            ReportFacade.recordException(context, tag, json);
        } catch (Throwable e) {
            DataCodec.logError("QHStatAgent", "onError", e);
        }
    }

    /** Queues a custom event; it is built and stored on the SDK's event thread. */
    public static void onEvent(final Context context, final String eventId, final Map<String, ?> properties) {
        if (context == null || eventId == null) {
            return;
        }
        final long time = System.currentTimeMillis();
        EVENTS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    init(context);
                    if (!ReportConfig.getPermissions(context).isGranted(16) && !eventId.startsWith("$")) {
                        DataCodec.logWarn("QHStatAgent", "custom events not permitted", null);
                        return;
                    }
                    JSONObject event = FallbackPayload.buildEvent(context, eventId, null,
                            properties == null ? new HashMap() : new HashMap(properties), 1, null, null, time);
                    DataUploadLevel level = resolveUploadLevel(context, eventId, DataUploadLevel.L5);
                    ReportFacade.recordEvent(context, event, true, level);
                    if (level == DataUploadLevel.L9) {
                        DataCodec.triggerUpload(context, true);
                    }
                } catch (Throwable e) {
                    DataCodec.logError("QHStatAgent", "onEvent", e);
                }
            }
        });
    }

    /** The level stored for this event name ("DataUploadLevel_" + name) wins over the given one. */
    public static DataUploadLevel resolveUploadLevel(Context context, String eventName, DataUploadLevel level) {
        try {
            String stored = PrefUtil.getString(context, "DataUploadLevel_" + eventName, null);
            return stored == null ? level : DataUploadLevel.valueOf(stored);
        } catch (Throwable e) {
            return level;
        }
    }

    /**
     * Sends one record straight to the report address; false when it could not be sent, so the
     * caller caches it.
     */
    public static boolean trySend(Context context, String category, JSONObject json, long immediate) {
        return NetworkInit.send(context, category, json, immediate == 1L);
    }
}
