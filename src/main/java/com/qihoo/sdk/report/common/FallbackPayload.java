package com.qihoo.sdk.report.common;

import android.content.Context;

import com.qihoo.sdk.report.AbTestTag;

import org.json.JSONObject;

import java.util.Map;

/** Builds the JSON of an event, a page visit, and the record sent when storage is full. */
public final class FallbackPayload {
    private FallbackPayload() {
    }

    /** The record sent instead of data when free space is too low to store any. */
    public static JSONObject build(Context context, long availableSize) throws Exception {
        JSONObject root = new JSONObject();
        root.put("header", HeaderBuilder.build(context, DataCodec.getAppKey(context)));
        JSONObject status = new JSONObject();
        status.put("freeSize", availableSize);
        status.put("minSize", ReportConfig.getMinStorageSize());
        status.put("time", System.currentTimeMillis());
        root.put("storage", status);
        return root;
    }

    public static JSONObject buildEvent(Context context, String eventId, String label, Map properties, int value,
                                        String sampledNumber, AbTestTag abTestTag, long time) throws Exception {
        JSONObject event = new JSONObject();
        event.put("id", eventId);
        if (label != null) {
            event.put("label", label);
        }
        if (properties != null && !properties.isEmpty()) {
            JSONObject attrs = new JSONObject();
            for (Object e : properties.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                attrs.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            event.put("attrs", attrs);
        }
        event.put("acc", value);
        if (sampledNumber != null) {
            event.put("sn", sampledNumber);
        }
        if (abTestTag != null) {
            event.put("abtest", abTestTag.toJson());
        }
        event.put("time", time);
        return event;
    }

    public static JSONObject buildPage(String pageName, long start, long end, long duration, String referrer,
                                       String path, AbTestTag abTestTag) throws Exception {
        JSONObject page = new JSONObject();
        page.put("activities", pageName);
        page.put("start", start);
        page.put("end", end);
        page.put("duration", duration);
        if (referrer != null) {
            page.put("referer", referrer);
        }
        if (path != null) {
            page.put("path", path);
        }
        if (abTestTag != null) {
            page.put("abtest", abTestTag.toJson());
        }
        return page;
    }
}
