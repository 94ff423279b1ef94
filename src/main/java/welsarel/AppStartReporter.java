/*
 * Runs a start report once per call to a(). After its setup calls, it gets startLock for the
 * "app_start" key and goes on only when startLock.a() is true. It then sends a JSON envelope that
 * holds the header and type 1. If the send fails, the header is cached at most once, guarded by
 * the SurvivalSaveDate name. If it succeeds, a_2.b is called. Every path that obtained startLock
 * ends by calling c() and close() on it, and errors are logged rather than thrown.
 */
package welsarel;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;

import org.json.JSONObject;

public final class AppStartReporter extends com.qihoo.sdk.report.b_2 {
    public final Context context;

    public AppStartReporter(Context context) {
        super(true);
        this.context = context;
    }

    @Override
    public final void a() {
        Context context = this.context;
        // Stays null until it is obtained, so the cleanup in the catch path skips it when a setup
        // call threw first.
        com.qihoo.sdk.report.common.k_2 startLock = null;
        try {
            com.qihoo.sdk.report.common.v.a(context);
            com.qihoo.sdk.report.common.l_2.b(context);
            if (!com.qihoo.sdk.report.c.d_2.a()) {
                com.qihoo.sdk.report.c.d_2.a(context);
            }
            if (!com.qihoo.sdk.report.network.e_2.a()) {
                com.qihoo.sdk.report.network.e_2.a(context);
            }
            startLock = com.qihoo.sdk.report.common.k_2.b(context, "app_start");
            // When a() is false the report is skipped and only "locked" is logged.
            if (!startLock.a()) {
                com.qihoo.sdk.report.common.e_2.a("AppStartManager", "locked");
            } else {
                JSONObject jsonObject = com.qihoo.sdk.report.common.m_2.a(context, com.qihoo.sdk.report.common.e_2.f(context));

                // The envelope wraps the header with type 1, and the same header object is reused
                // for the cache call on failure.
                JSONObject result = new JSONObject();
                result.put("header", jsonObject);
                result.put("type", 1);
                com.qihoo.sdk.report.common.e_2.a("AppStartManager", result.toString());
                if (!com.qihoo.sdk.report.network.e_2.a(context, result)) {
                    com.qihoo.sdk.report.common.e_2.a("AppStartManager", "发送失败，加入本地缓存");
                    com.qihoo.sdk.report.common.z.a_2 saveKey = com.qihoo.sdk.report.common.z.a_2.SurvivalSaveDate;
                    // cache the start event locally only once
                    if (!com.qihoo.sdk.report.common.z.b(context, saveKey.name())) {
                        // Only the header is cached, not the type-1 envelope.
                        com.qihoo.sdk.report.c.d_2.a(context, jsonObject, 1L, QHStatAgent.DataUploadLevel.L5);
                        com.qihoo.sdk.report.common.z.c(context, saveKey.name());
                    }
                } else {
                    com.qihoo.sdk.report.network.a_2.b(context);
                }
            }
        } catch (Throwable error) {
            try {
                // The error goes to QHStatAgent.onError under "dcsdk" only when e_2.a accepts
                // l_2.g() with 2, but it is logged either way.
                if (com.qihoo.sdk.report.common.e_2.a(com.qihoo.sdk.report.common.l_2.g(), 2)) {
                    QHStatAgent.onError(context, com.qihoo.sdk.report.common.e_2.a(error), "dcsdk");
                }
                com.qihoo.sdk.report.common.e_2.b("AppStartManager", "", error);
                // Returning here skips the release at the end of the method, so the finally block
                // releases startLock instead.
                return;
            } finally {
                if (startLock != null) {
                    try {
                        startLock.c();
                        startLock.close();
                    } catch (Exception ignored) {
                    }
                }

            }

        }

        // Reached only after startLock was assigned, because any throw from its lookup or its a()
        // check leaves through the catch. Failures during the release are ignored.
        try {
            startLock.c();
            startLock.close();
        } catch (Exception ignored) {
        }

    }
}
