package com.qihoo.sdk.report.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.qihoo.sdk.report.QHStatAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the report SDK: logging, the record codec (UTF-8 text in Base64, one record a line),
 * app and device ids, upload settings and HTTP.
 */
public final class DataCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** State of the Android id read last. */
    public enum AndroidIdState {
        Normal, Empty, AllZero
    }

    private static volatile AndroidIdState androidIdState = AndroidIdState.Empty;
    private static volatile String ldid;

    private DataCodec() {
    }

    // ---- logging (only when the host enables SDK logging or debug mode) ----

    private static boolean logOn() {
        return QHStatAgent.isLoggingEnabled();
    }

    public static void log(String tag, String msg) {
        if (logOn()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg, Throwable t) {
        if (logOn()) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logMessage(String tag, String msg, Throwable t) {
        log(tag, msg, t);
    }

    public static void logWarn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void warn(String tag, String msg, Throwable t) {
        logWarn(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        logError(tag, msg, t);
    }

    public static boolean hasFlag(int flags, int bit) {
        return (flags & (1 << bit)) != 0;
    }

    public static String getStackTrace(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        return w.toString();
    }

    public static String stackTraceToString(Throwable t) {
        return getStackTrace(t);
    }

    // ---- record codec ----

    public static byte[] toBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(UTF8);
    }

    public static String encodeToString(String text) {
        return Base64.encodeToString(toBytes(text), Base64.NO_WRAP);
    }

    public static byte[] encode(String text) {
        return toBytes(encodeToString(text));
    }

    /** Empty input gives ""; a record that is not Base64 throws IllegalArgumentException. */
    public static String decode(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        return new String(Base64.decode(data, Base64.NO_WRAP), UTF8);
    }

    /** MD5 of the bytes in lower-case hex. */
    public static String digest(byte[] data) {
        return Md5Util.md5(data == null ? new byte[0] : data);
    }

    // ---- app and device ----

    /** The app key: ReportConfig-independent setting "report.appkey", else the package name. */
    public static String getAppKey(Context context) {
        String key = System.getProperty("report.appkey");
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        return context == null ? null : context.getPackageName();
    }

    public static String getAppKey() {
        return getAppKey(ReportConfig.getContext());
    }

    /** Key of this app's data files and records. */
    public static String getDataKey(Context context) {
        return getAppKey(context);
    }

    public static String getChannel(Context context) {
        String channel = System.getProperty("report.channel");
        if (channel == null && context != null) {
            channel = PrefUtil.getString(context, "Channel", null);
        }
        return channel;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The Android id, or sixteen zeros when there is none (see getAndroidIdState). */
    public static String getAndroidId() {
        String id = null;
        Context context = ReportConfig.getContext();
        if (context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable e) {
                logError("DataCodec", "androidId", e);
            }
        }
        if (TextUtils.isEmpty(id)) {
            androidIdState = AndroidIdState.Empty;
            return "0000000000000000";
        }
        if (id.matches("0+")) {
            androidIdState = AndroidIdState.AllZero;
            return "0000000000000000";
        }
        androidIdState = AndroidIdState.Normal;
        return id;
    }

    public static AndroidIdState getAndroidIdState() {
        return androidIdState;
    }

    /** Local device id: MD5 of the Android id and the package, kept in the SDK settings. */
    public static String getLdid() {
        if (ldid == null) {
            Context context = ReportConfig.getContext();
            if (context == null) {
                return "";
            }
            String stored = PrefUtil.getString(context, "ldid", null);
            if (TextUtils.isEmpty(stored)) {
                stored = Md5Util.md5(getAndroidId() + context.getPackageName());
                PrefUtil.putString(context, "ldid", stored);
            }
            ldid = stored;
        }
        return ldid;
    }

    /** The device id records are sent with; empty until the SDK has a context. */
    public static String getDeviceId(Context context) {
        if (context != null) {
            ReportConfig.setContext(context);
        }
        return getLdid();
    }

    /** m2: MD5 of the Android id. */
    public static String getM2(Context context) {
        return Md5Util.md5(getAndroidId());
    }

    public static boolean isM2FromLd(Context context) {
        return false;
    }

    // ---- upload settings ----

    /** Seconds between uploads of the level (setting "UploadInterval_" + level, default 5 min). */
    public static long getUploadInterval(Context context, QHStatAgent.DataUploadLevel level) {
        long def = level == QHStatAgent.DataUploadLevel.L9 ? 0L : 300L;
        return PrefUtil.getLong(context, "UploadInterval_" + level.name(), def);
    }

    /** Report policy from the settings; 1 turns reporting off. */
    public static int getReportPolicyMode(Context context) {
        return (int) PrefUtil.getLong(context, "ReportPolicyMode", 0L);
    }

    public static void setReportEnabled(Context context, boolean enabled) {
        PrefUtil.putString(context, "ReportEnabled", enabled ? "1" : "0");
    }

    private static boolean isReportEnabled(Context context) {
        return !"0".equals(PrefUtil.getString(context, "ReportEnabled", "1"));
    }

    /** Whether the SDK may send now: reporting on, not in safe mode, and a network connected. */
    public static boolean canUpload(Context context) {
        if (context == null || !isReportEnabled(context)
                || com.qihoo.sdk.report.QHConfig.isSafeModel(context)) {
            return false;
        }
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isUploadAllowed(Context context) {
        return canUpload(context) && !com.qihoo.sdk.report.QHConfig.isManualMode(context);
    }

    public static boolean isDebugReportEnabled(Context context) {
        return "1".equals(PrefUtil.getString(context, "DebugReport", "1"));
    }

    /** Asks the upload timer for an upload (now, or at its next tick). */
    public static void triggerUpload(Context context, boolean now) {
        PrefUtil2.setFlag(context, "moreData");
        if (now) {
            com.qihoo.sdk.report.timer.UploadTimer.getInstance(context).upload2();
        }
    }

    /** A record was added by another process; type-3 records are sent at once. */
    public static void onDataAdded(Context context, boolean now) {
        if (now || PrefUtil2.hasFlag(context, "type3")) {
            triggerUpload(context, true);
        }
    }

    // ---- threads, receivers, HTTP ----

    /** One worker, no idle thread kept, tasks run in order. */
    public static ExecutorService createExecutor() {
        return new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, flags);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (Throwable e) {
            logError("DataCodec", "registerReceiver", e);
        }
    }

    /** Opens a connection and writes the body (form or raw text) in the given charset. */
    public static HttpURLConnection openConnection(String url, String method, String body, String charset) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method);
        conn.setUseCaches(false);
        if (body != null && !"GET".equals(method)) {
            byte[] bytes = body.getBytes(charset);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        }
        return conn;
    }

    public static byte[] readStream(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Throwable e) {
            logError("DataCodec", "readStream", e);
        } finally {
            closeStream(in);
        }
        return out.toByteArray();
    }

    public static void closeStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
