package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * Limits, permissions and addresses of the report SDK.
 *
 * The upload addresses are settings: each defaults to REPORT_SERVER (system property
 * "report.server", default http://127.0.0.1:8765, i.e. this machine) plus a path, and each can be
 * pointed elsewhere by its own system property or by assigning the field before the first upload.
 */
public final class ReportConfig {
    public static final String REPORT_SERVER = System.getProperty("report.server", "http://127.0.0.1:8765");
    /** Over-threshold executor tasks (UploadTask). Property "report.monitor.url". */
    public static String monitorUploadUrl = System.getProperty("report.monitor.url", REPORT_SERVER + "/monitor");
    /** Stored event/page/error records (NetworkInit). Property "report.upload.url". */
    public static String reportUploadUrl = System.getProperty("report.upload.url", REPORT_SERVER + "/report");
    /** App activation (ActivateTask). Property "report.activate.url". */
    public static String activateUploadUrl = System.getProperty("report.activate.url", REPORT_SERVER + "/activate");

    /** Bits of the error-report switches; bit 2 sends the SDK's own errors through onError. */
    public static int exceptionFlags = 0;
    public static int reportFlags = 0;

    private static volatile Context context;

    private ReportConfig() {
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static int getExceptionFlags() {
        return exceptionFlags;
    }

    public static int getReportFlags() {
        return reportFlags;
    }

    /** A record whose encoded length reaches this starts a new record. */
    public static int getMaxRecordLength() {
        return 64 * 1024;
    }

    public static long getMaxFileSize() {
        return 5L * 1024 * 1024;
    }

    /** Below this free space nothing is written and the data files are dropped. */
    public static long getMinStorageSize() {
        return 2L * 1024 * 1024;
    }

    /** Seconds within which a tick may be late before the timer reschedules it. */
    public static long getTickThreshold(Context ctx) {
        return PrefUtil.getLong(ctx, "TickThreshold", 30L);
    }

    public static String getVersionName() {
        return DataCodec.getVersionName(context);
    }

    /** The app version seen by the previous run, remembered on each call. */
    public static String getLastVersionName() {
        String current = getVersionName();
        String last = PrefUtil.getString(context, "LastVersionName", current);
        PrefUtil.putString(context, "LastVersionName", current);
        return last == null ? "" : last;
    }

    /** Path of a small state file of the SDK, e.g. the last tick time. */
    public static String getDataFile(Context ctx, String name) {
        return FileUtil.getDataDir(ctx) + "QH_" + name + "_" + DataCodec.getDataKey(ctx);
    }

    public static Permissions getPermissions(Context ctx) {
        return new Permissions(PrefUtil.getLong(ctx, "Permissions", -1L));
    }

    /** Sampling: the stored rate (0..100) for the key decides whether this record is reported. */
    public static boolean shouldReport(Context ctx, String key) {
        long rate = PrefUtil.getLong(ctx, "Sampling_" + key, 100L);
        return rate >= 100L || (rate > 0L && Math.random() * 100 < rate);
    }

    /** Data permissions granted to the app, one bit each (11 pages, 16 custom events). */
    public static final class Permissions {
        private final long bits;

        Permissions(long bits) {
            this.bits = bits;
        }

        public boolean isGranted(int bit) {
            return (bits & (1L << bit)) != 0;
        }
    }
}
