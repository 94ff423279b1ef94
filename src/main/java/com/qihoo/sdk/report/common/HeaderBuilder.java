package com.qihoo.sdk.report.common;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The header each stored record carries (app, version, device); records are only merged when
 * their headers agree.
 */
public final class HeaderBuilder {
    private static final Map<String, JSONObject> HEADERS = new ConcurrentHashMap<String, JSONObject>();

    private HeaderBuilder() {
    }

    /** A header sent by another process for the app key; build returns it for that key. */
    public static void putHeader(String appKey, JSONObject header) {
        if (appKey != null && header != null) {
            HEADERS.put(appKey, header);
        }
    }

    /** Keeps a control flag for the key; the header then carries it as "flag". */
    public static void store(Context context, String key, int flag) {
        try {
            JSONObject header = new JSONObject(build(context, key).toString());
            header.put("flag", flag);
            putHeader(key, header);
        } catch (Throwable e) {
            DataCodec.logError("HeaderBuilder", "store", e);
        }
    }

    public static JSONObject build(Context context, String appKey) {
        JSONObject cached = appKey == null ? null : HEADERS.get(appKey);
        if (cached != null) {
            return cached;
        }
        JSONObject header = new JSONObject();
        try {
            header.put("appkey", appKey);
            header.put("pkg", context == null ? "" : context.getPackageName());
            header.put("vn", DataCodec.getVersionName(context));
            header.put("channel", DataCodec.getChannel(context));
            header.put("os", "android");
            header.put("osv", DataCodec.getOsVersion());
            header.put("brand", Build.BRAND);
            header.put("model", Build.MODEL);
            header.put("ldid", DataCodec.getLdid());
        } catch (Throwable e) {
            DataCodec.logError("HeaderBuilder", "build", e);
        }
        return header;
    }

    /** Same header: equal types and the same value for every field of either header. */
    public static boolean isSameHeader(JSONObject a, long typeA, JSONObject b, long typeB) {
        if (a == null || b == null) {
            return a == b;
        }
        if (typeA != typeB || a.length() != b.length()) {
            return false;
        }
        Iterator<String> keys = a.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (!String.valueOf(a.opt(k)).equals(String.valueOf(b.opt(k)))) {
                return false;
            }
        }
        return true;
    }
}
