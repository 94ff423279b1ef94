package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.HeaderBuilder;
import com.qihoo.sdk.report.common.PrefUtil2;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.persist.ReportSender;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Sends records over HTTP to ReportConfig.reportUploadUrl: the stored ones (upload, from the
 * upload timer) and single ones sent directly (send). The body is a form with the app key and the
 * encoded record.
 */
public final class NetworkInit {
    private static volatile Context context;

    private NetworkInit() {
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        ReportConfig.setContext(context);
    }

    /** One upload round: merge the data files, send the first stored record, drop it when sent. */
    public static void upload(Context ctx, ReportSender sender) {
        if (!DataCodec.canUpload(ctx)) {
            return;
        }
        sender.flush();
        byte[] record = sender.loadCache(ctx);
        if (record.length == 0) {
            return;
        }
        if (post(ctx, new String(record, java.nio.charset.Charset.forName("UTF-8")))) {
            sender.isEnabled();
            if (sender.shouldUpload(ctx)) {
                return;
            }
            PrefUtil2.setFlag(ctx, "moreData");
        }
    }

    /** Sends anything waiting for a direct send (the type-3 records stored meanwhile). */
    public static void sendPending() {
        Context ctx = context;
        if (ctx != null && PrefUtil2.hasFlag(ctx, "type3")) {
            PrefUtil2.clearFlag(ctx, "type3");
            PrefUtil2.setFlag(ctx, "moreData");
        }
    }

    /** Sends one record (with its header) now; false when it was not sent. */
    public static boolean send(Context ctx, String category, JSONObject json, boolean immediate) {
        if (ctx == null || !DataCodec.canUpload(ctx)) {
            return false;
        }
        try {
            JSONObject root = new JSONObject();
            root.put("header", HeaderBuilder.build(ctx, DataCodec.getDataKey(ctx)));
            JSONArray items = new JSONArray();
            items.put(json);
            root.put(category, items);
            root.put("type", immediate ? 3 : 0);
            return post(ctx, DataCodec.encodeToString(root.toString()));
        } catch (Throwable e) {
            DataCodec.logError("Network", "send", e);
            return false;
        }
    }

    private static boolean post(Context ctx, String encodedRecord) {
        HttpURLConnection conn = null;
        try {
            String body = "k=" + URLEncoder.encode(String.valueOf(DataCodec.getAppKey(ctx)), "UTF-8")
                    + "&c=" + URLEncoder.encode(encodedRecord, "UTF-8");
            conn = DataCodec.openConnection(ReportConfig.reportUploadUrl, "POST", body, "UTF-8");
            int code = conn.getResponseCode();
            DataCodec.log("Network", "upload " + ReportConfig.reportUploadUrl + " -> " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                DataCodec.readStream(conn.getInputStream());
                return true;
            }
            return false;
        } catch (Throwable e) {
            DataCodec.logError("Network", "upload", e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
