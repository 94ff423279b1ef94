/*
 * Builds the JSON payloads for activation and event reports, signs them into a query string and
 * posts them over HTTP. buildBaseJson collects the shared device and app fields. buildEventJson
 * and uploadActive add type-specific fields on top of them. uploadActive then calls buildUrl and
 * postToServer. Only after a successful post does it record per-mode timestamps in PrefUtil2, and
 * those timestamps decide whether a later upload adds aidRepay. buildPrefKey gives each
 * ActivateMode its own preference keys, so the modes keep independent state.
 */
package com.qihoo.sdk.report.activate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.DeviceIds;
import com.qihoo.sdk.report.common.Md5Util;
import com.qihoo.sdk.report.common.PrefUtil2;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import org.json.JSONObject;

/**
 * The type Upload manager.
 */
public class UploadManager {
    /**
     * The constant tag.
     */
    public static String tag = "UploadManager";

    private UploadManager() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Build url string.
     *
     * @param context the context
     * @param params  the params
     * @return the string
     */
    public static String buildUrl(final Context context, String params) {
        String encodedParams;
        // The checksum below is computed over the encoded text, not the raw JSON, so the receiver
        // can check c exactly as it arrives.
        encodedParams = DataCodec.encodeToString(params);
        CRC32 crc = new CRC32();
        crc.update(encodedParams.getBytes(Charset.forName("UTF-8")));
        // CRC32.getValue is an unsigned 32-bit value held in a long, so r is always a non-negative
        // decimal from 0 to 4294967295. rt is the send time in epoch milliseconds. None of the
        // parts are URL-encoded here.
        return "k=" + DataCodec.getAppKey(context) + "&c=" + encodedParams + "&r=" + crc.getValue() + "&rt=" + System.currentTimeMillis();
    }

    /**
     * Build pref key string.
     *
     * @param baseKey the base key
     * @param mode    the mode
     * @return the string
     */
    public static String buildPrefKey(String baseKey, ActivateMode mode) {
        // Appends an underscore and the mode's suffix. For a suffix s, KEY_UPLOAD_SUCCESS_TIME_v1
        // becomes KEY_UPLOAD_SUCCESS_TIME_v1_s, giving each mode its own stored value.
        return new StringBuilder(baseKey).append("_").append(mode.keySuffix).toString();
    }

    /**
     * time is written as ttimes. Event reports pass 0 and activations pass their own count. Any
     * JSONException from put propagates to the caller.
     */
    public static JSONObject buildBaseJson(int time, Context context, ActivateMode mode) throws Exception {
        JSONObject common = new JSONObject();
        String channel = DataCodec.getChannel(context);
        // Both a null and an empty channel fall back to the literal DEFAULT_CHANNEL, so the field
        // is never blank.
        if (TextUtils.isEmpty(channel)) {
            channel = "DEFAULT_CHANNEL";
        }
        common.put("channel", channel);
        common.put("appkey", DataCodec.getAppKey(context));
        String androidId = DataCodec.getAndroidId();
        common.put("androidid", androidId);
        // aidDis is added only when both conditions hold: the ID equals this fixed string and
        // DataCodec reports the AllZero state. In every other case the key is absent rather than
        // 0.
        if (TextUtils.equals(androidId, "0000000000000000") && DataCodec.AndroidIdState.AllZero.equals(DataCodec.getAndroidIdState())) {
            common.put("aidDis", 1);
        }
        common.put("versionName", DataCodec.getVersionName(context));
        common.put("brand", Build.BRAND);
        common.put("model", Build.MODEL);
        common.put("mf", Build.MANUFACTURER);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getSystemService can return null. Then screen is left out, while the other fields are
        // still sent. Otherwise the value reads like 1080x2340, width first.
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            common.put("screen", outMetrics.widthPixels + "x" + outMetrics.heightPixels);
        }
        common.put("pkg", context.getPackageName());
        // Reads this mode's stored first-call time. When nothing is stored, the current time is
        // used, so atime always has a value.
        common.put("atime", PrefUtil2.get(null, context, buildPrefKey("KEY_FIRST_CALL_TIME_v1", mode), System.currentTimeMillis()));
        long itime = 0;
        long utime = 0;
        // A failed package lookup is logged, not thrown. itime and utime then stay 0, and the
        // payload is still built.
        try {
            android.content.pm.PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            itime = packageInfo.firstInstallTime;
            utime = packageInfo.lastUpdateTime;
        } catch (Throwable e) {
            DataCodec.logError(tag, "app time", e);
        }
        common.put("itime", itime);
        common.put("utime", utime);
        common.put("ttimes", time);
        common.put("os", "android");
        common.put("osVersion", DataCodec.getOsVersion());

        String oaid = DeviceIds.getOaid();
        // oaid and its MD5 are sent together and only when oaid is non-empty. The same emptiness
        // check decides whether honor_oaid is sent.
        if (!TextUtils.isEmpty(oaid)) {
            common.put("oaid", oaid);
            String md5 = Md5Util.md5(oaid);
            common.put("oaid_md5", md5);
        }
        String honorOaid = DeviceIds.getHonorOaid();
        if (!TextUtils.isEmpty(honorOaid)) {
            common.put("honor_oaid", honorOaid);
        }

        common.put("ldid", DataCodec.getLdid());

        String m2 = DataCodec.getM2(context);
        common.put("m2", m2);

        // Fixed SDK identifier string and payload version 1, sent unchanged with every report.
        common.put("sv", "2.18.5_dd3fbd2b");
        common.put("pVersion", 1);
        // Always written, as 1 or 0, so the server never sees the field missing.
        if (DataCodec.isM2FromLd(context)) {
            common.put("m2FromLd", 1);
        } else {
            common.put("m2FromLd", 0);
        }

        return common;
    }

    /**
     * Build event json json object.
     *
     * @param context         the context
     * @param id              the id
     * @param data            the data
     * @param currentModeEnum the current mode enum
     * @return the json object
     * @throws Exception the exception
     */
    public static JSONObject buildEventJson(Context context, String id, Map<String, Object> data, ActivateMode currentModeEnum) throws Exception {
        // Events pass 0 as the count, so ttimes is always 0 for them.
        JSONObject obj = buildBaseJson(0, context, currentModeEnum);

        obj.put("activeType", 3);
        obj.put("type", 3);
        obj.put("eventId", id);
        // eventSeg is omitted for null or empty data. Otherwise each map entry is copied as is
        // into a nested object.
        if (data != null && data.size() > 0) {
            JSONObject eventSeg = new JSONObject();
            Set<String> keys = data.keySet();
            for (String key : keys) {
                eventSeg.put(key, data.get(key));
            }
            obj.put("eventSeg", eventSeg);
        }
        return obj;
    }

    /**
     * Upload activate.
     *
     * @param time                     the time
     * @param url                      the url
     * @param context                  the context
     * @param currentModeEnum          the current mode enum
     * @param isSupplementaryAndroidId the is supplementary android id
     * @throws Exception the exception
     */
    // androidId 补充相关字段 isSupplementaryAndroidId 是否补传AndroidId，repay 是否需要补传androidId
    public static void uploadActive(int time, final String url, final Context context, ActivateMode currentModeEnum, boolean isSupplementaryAndroidId) throws Exception {
        // activeType 1 marks an activation. Events use 3, and for activations the type comes from
        // the mode's typeCode.
        JSONObject obj = buildBaseJson(time, context, currentModeEnum);
        obj.put("activeType", 1);
        obj.put("type", currentModeEnum.typeCode);
        String androidId = obj.optString("androidid", null);
        // True whenever the value is not equal to this constant. It decides both whether aidRepay
        // can be added and whether the Android-ID success time is stored after the post.
        boolean hasAndroidId = !TextUtils.equals(androidId, "0000000000000000");

        DataCodec.log(tag, "isSupplementary：" + isSupplementaryAndroidId + " , hasAndroidId: " + hasAndroidId);

        // aidRepay is added only when a supplementary upload is requested, an ID is present, and
        // this mode has no stored Android-ID success time above 0. Once that time is stored, the
        // flag stops being sent.
        if (isSupplementaryAndroidId && hasAndroidId) {
            boolean hasUploadAid;
            if (PrefUtil2.get(null, context, buildPrefKey("KEY_UPLOAD_HAS_ANDROID_ID_SUCCESS_TIME_v1", currentModeEnum), 0L) > 0) {
                DataCodec.log(tag, "androidId has uploaded");
                hasUploadAid = true;
            } else {
                hasUploadAid = false;
            }
            DataCodec.log(tag, "hasUploadAid：" + hasUploadAid);
            if (!hasUploadAid) {
                obj.put("aidRepay", 1);
            }
        }
        DataCodec.log(tag, "uploadActivate dataObject: " + obj);

        final String query = buildUrl(context, obj.toString());

        // postToServer throws on any failure, so the preference writes below happen only after an
        // HTTP 200. A failed post leaves them unset, and the next attempt sends aidRepay again.
        postToServer(query, url);

        if (hasAndroidId) {
            PrefUtil2.put(null, context, buildPrefKey("KEY_UPLOAD_HAS_ANDROID_ID_SUCCESS_TIME_v1", currentModeEnum), System.currentTimeMillis());
        }

        PrefUtil2.put(null, context, buildPrefKey("KEY_UPLOAD_SUCCESS_TIME_v1", currentModeEnum), System.currentTimeMillis());

        DataCodec.log(tag, "upload app active log success");
    }

    /**
     * Post to server.
     *
     * @param value the value
     * @param url   the url
     * @throws Exception the exception
     */
    public static void postToServer(final String value, final String url) throws Exception {

        HttpURLConnection httpURLConnection = null;
        try {
            // The signed query string is handed to DataCodec.openConnection as the POST value,
            // encoded as UTF-8.
            httpURLConnection = DataCodec.openConnection(url, "POST", value, "UTF-8");
            // Any status other than 200 counts as failure. That exception is caught by the handler
            // below and wrapped a second time.
            if (httpURLConnection.getResponseCode() != 200) {
                throw new Exception("upload failed");
            }
        } catch (Throwable e) {
            DataCodec.logError(tag, "uploadToServer", e);
            // Every error, including runtime exceptions and Errors, reaches the caller as a
            // checked Exception wrapping the original.
            throw new Exception(e);
        } finally {
            if (httpURLConnection != null) {
                try {
                    // Closing the input stream can throw, for example after an error status. That
                    // is ignored so that disconnect still runs.
                    DataCodec.closeStream(httpURLConnection.getInputStream());
                } catch (Throwable ignored) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private volatile static UploadManager instance;
}
