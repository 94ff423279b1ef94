/*
 * When A/B tests update, sends an intent whose action is built from the app package and
 * ".TEST_UPDATED", carrying the app key as an extra. Before sending, it logs the intent together
 * with a permission name made of the package name plus ".QDAS_MESSAGE".
 */
package welsarel;

import android.content.Context;
import android.content.Intent;

import com.qihoo.sdk.report.abtest.ABTestListener;

public final class TestsUpdatedNotifier implements ABTestListener {
    public final String appKey;
    public final Context appContext;

    public TestsUpdatedNotifier(Context context, String appKey) {
        // The application context is kept so the listener does not hold an activity or other
        // short-lived context.
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
    }

    @Override
    public final void onTestsUpdated() {
        Intent intent = new Intent(ActionNames.forPackage(this.appContext, ".TEST_UPDATED"));
        intent.putExtra("appKey", this.appKey);
        String permission = this.appContext.getPackageName() + ".QDAS_MESSAGE";
        com.qihoo.sdk.report.abtest.g_2.c("sending intent:" + intent.toString() + ",perm:" + permission);
        com.qihoo.sdk.report.common.e_2.a(this.appContext, intent);
    }
}
