/*
 * A listener bound to one context. Both of its two-argument callbacks ignore their flag and code
 * and call NativeModule.b with that context. The no-argument callback does nothing.
 */
package welsarel;

import android.content.Context;

import com.qihoo.sdk.report.NativeModule;

public final class ReportStateListener implements com.qihoo.sdk.report.common.c_2.a_2 {
    public final Context context;

    public ReportStateListener(Context context) {
        this.context = context;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(boolean isFromFailedRequest, int rootCode) {
        NativeModule.b(this.context);
    }

    @Override
    public final void b(boolean isFromFailedRequest, int statusCode) {
        NativeModule.b(this.context);
    }
}
