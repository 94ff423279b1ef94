/*
 * Sends an app-start report once per run. It first makes several context-based initialisation
 * calls, then takes a lock named "app_start" and returns early if that fails. Holding the lock, it
 * builds a request with the header under "header" and type 1, logs it and sends it. A true result
 * triggers a follow-up call; a false result may hand the header to a cache call with level L5. Any
 * throwable is caught and logged, and the lock is released in finally on every path that obtained
 * it.
 */
package welsarel;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;

import org.json.JSONObject;

public final class AppStartTask extends com.qihoo.sdk.report.b_2 {

    public final Context context;

    public AppStartTask(Context context) {
        super(true);
        this.context = context;
    }

    @Override
    public final void a() {
        Context context = this.context;
        com.qihoo.sdk.report.common.k_2 locker = null;
        try {
            com.qihoo.sdk.report.common.v.a(context);
            com.qihoo.sdk.report.common.l_2.b(context);
            // Each of these two setup calls runs only when its paired check returns false, so
            // repeated runs skip work already done.
            if (!com.qihoo.sdk.report.c.d_2.a()) {
                com.qihoo.sdk.report.c.d_2.a(context);
            }
            if (!com.qihoo.sdk.report.network.e_2.a()) {
                com.qihoo.sdk.report.network.e_2.a(context);
            }
            // The lock is declared outside the try so finally can release it even when a later
            // step throws; it is still null only if an earlier setup call throws.
            locker = com.qihoo.sdk.report.common.k_2.b(context, "app_start");
            // If the lock is not obtained, the run ends after one log line, but finally still
            // calls c() and close() on it.
            if (!locker.a()) {
                com.qihoo.sdk.report.common.e_2.a("AppStartManager", "locked");
                return;
            }

            //获取要发送的数据
            JSONObject startHeader = com.qihoo.sdk.report.common.m_2.a(context, com.qihoo.sdk.report.common.e_2.f(context));
            JSONObject request = new JSONObject();
            request.put("header", startHeader);
            request.put("type", 1);

            com.qihoo.sdk.report.common.e_2.a("AppStartManager", request.toString());

            //发送app start数据
            boolean result = com.qihoo.sdk.report.network.e_2.a(context, request);
            if (result) {
                com.qihoo.sdk.report.network.a_2.b(context);
            } else {
                com.qihoo.sdk.report.common.e_2.a("AppStartManager", "发送失败，加入本地缓存");
                com.qihoo.sdk.report.common.z.a_2 type = com.qihoo.sdk.report.common.z.a_2.SurvivalSaveDate;
                // Caching is gated by a check on the SurvivalSaveDate name; when that check
                // returns true, the failed start is neither cached nor followed by the second call
                // with that name.
                if (!com.qihoo.sdk.report.common.z.b(context, type.name())) {
                    com.qihoo.sdk.report.c.d_2.a(context, startHeader, 1L, QHStatAgent.DataUploadLevel.L5);
                    com.qihoo.sdk.report.common.z.c(context, type.name());
                }
            }
        } catch (Throwable e) {
            // The throwable goes to QHStatAgent.onError only when this level check against 2
            // passes; it is logged in either case.
            if (com.qihoo.sdk.report.common.e_2.a(com.qihoo.sdk.report.common.l_2.g(), 2)) {
                QHStatAgent.onError(context, com.qihoo.sdk.report.common.e_2.a(e), "dcsdk");
            }
            com.qihoo.sdk.report.common.e_2.b("AppStartManager", "", e);
        } finally {
            if (null != locker) {
                // Exceptions from releasing or closing the lock are swallowed, so they cannot
                // replace the outcome of the work above.
                try {
                    locker.c();
                    locker.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
