/*
 * Runs one reporting-SDK task picked by an action code fixed at construction. Codes 0 and 1 do
 * file work around an object from k_2.b that is released in a finally block, code 2 installs a
 * chained default uncaught-exception handler, and code 3 reports and clears a stored account. Any
 * other code resets a session timestamp and reports the session. Failures are caught and logged
 * rather than thrown, so a run never propagates an exception.
 */
package welsarel;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.NativeModule;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.b_2;
import com.qihoo.sdk.report.common.e_2;
import com.qihoo.sdk.report.common.k_2;
import com.qihoo.sdk.report.common.l_2;
import com.qihoo.sdk.report.common.q;
import com.qihoo.sdk.report.common.s;
import com.qihoo.sdk.report.common.u;
import com.qihoo.sdk.report.common.v;

import java.io.File;

public final class NativeModuleAction extends b_2 {
    public final int action;
    public final Context context;

    public NativeModuleAction(Context context, int action) {
        super(false);
        this.action = action;
        this.context = context;
    }

    /**
     * The third argument is ignored; this constructor differs from the first only by passing true
     * instead of false to the superclass.
     */
    public NativeModuleAction(Context context, int action, boolean unused) {
        super(true);
        this.action = action;
        this.context = context;
    }

    @Override
    public final void a() {
        int action = this.action;
        k_2 fileLock;
        Context ctx;
        switch(action) {
        case 0:
            ctx = this.context;
            fileLock = null;

            try {
                // k_2.b is given the name native_log_upload; NativeModule.c runs only when the
                // returned object's a() yields true, otherwise the run just logs locked.
                fileLock = k_2.b(ctx, "native_log_upload");
                if (!fileLock.a()) {
                    e_2.a("NativeModule", "locked");
                } else {
                    NativeModule.c(ctx);
                }
            } catch (Throwable e) {
                e_2.b("NativeModule", "init error.", e);
            } finally {
                // c() and then close() run even after an error, with failures ignored; they are
                // skipped when k_2.b itself threw, because fileLock is still null then.
                if (fileLock != null) {
                    try {
                        fileLock.c();
                        fileLock.close();
                    } catch (Exception e) {
                    }
                }
            }

            return;
        case 1:
            ctx = this.context;
            fileLock = null;

            try {
                File file = new File(u.a(ctx) + "QH_SDK_superProperties");
                // The superProperties object is obtained and its b() called only when the file
                // under the u.a(ctx) path exists; a missing file means nothing is done.
                if (file.exists()) {
                    fileLock = k_2.b(ctx, "superProperties");
                    fileLock.b();
                    u.a(file);
                }
            } catch (Throwable e) {
                e_2.b("QHStatAgent", "removeAllSuperProperties", e);
            } finally {
                if (fileLock != null) {
                    try {
                        fileLock.c();
                        fileLock.close();
                    } catch (Throwable e) {
                        e_2.b("QHStatAgent", "fileLock unlock or close error", e);
                    }
                }
            }

            return;
        case 2:
            QHStatAgent.a(q.a());
            q handler = QHStatAgent.h();
            handler.a = this.context;
            // The current default handler is read before the new one is set, so field b keeps the
            // earlier handler rather than the q instance itself.
            handler.b = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);
            return;
        case 3:
            ctx = this.context;
            String accountId = v.a(ctx, "uid", null);
            String accountProvider = v.a(ctx, "uid_provider", null);
            // Logout is reported unless both stored values are empty; when only one is set, the
            // other goes into the event map as it was read.
            if (TextUtils.isEmpty(accountId) && TextUtils.isEmpty(accountProvider)) {
                e_2.a("QHStatAgent", "accountId and accountProvider 都为空", null);
                return;
            }

            QHStatAgent.a(ctx, "$account_logout", MapUtils.mapOf("accountId", accountId, "accountProvider", accountProvider));
            // Both keys are cleared only after the event call has returned.
            v.a((String)null, ctx, "uid", (Object)null);
            v.a((String)null, ctx, "uid_provider", (Object)null);
            return;
        default:
            ctx = this.context;

            try {
                // s.a receives 0L for session_last_onpause_time; a failure in either call is
                // passed to onError only when e_2.a(l_2.g(), 2) returns true.
                s.a(ctx, "QH_SDK_sessionID", "session_last_onpause_time", 0L);
                QHStatAgent.a(ctx, QHStatAgent.e());
            } catch (Throwable e) {
                if (e_2.a(l_2.g(), 2)) {
                    QHStatAgent.onError(ctx, e_2.a(e), "dcsdk");
                }
            }
        }

    }
}
