/*
 * Turns a URL of the form qihoo.<module>://abtest?callback=<text> into an action that carries the
 * module and callback. A null or non-matching URL gets one shared plain CloneNameStore instead.
 * When handled, the action does nothing in manual or safe mode. Otherwise, if the response flag is
 * set, it clears the module's cached tests and queues a ReportTask on the executor for the
 * context.
 */
package welsarel;

import android.content.Context;

import com.qihoo.sdk.report.QHConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AbTestUrlAction extends CloneNameStore {
    public static final Pattern URL_PATTERN = Pattern.compile("^qihoo\\.([\\w\\d]+)://abtest\\?callback=(.+)$");
    public static final CloneNameStore EMPTY_ACTION = new CloneNameStore();
    public final String callback;
    public final String module;

    public AbTestUrlAction(String callback, String module) {
        this.callback = callback;
        this.module = module;
    }

    public static CloneNameStore parse(String targetUrl) {
        if (targetUrl != null) {
            Matcher matcher = URL_PATTERN.matcher(targetUrl);
            if (matcher.matches()) {
                String module = matcher.group(1);
                String callback = matcher.group(2);
                return new AbTestUrlAction(callback, module);
            }
        }

        // Null and non-matching input both return this single instance, so callers can compare
        // against EMPTY_ACTION instead of checking for null.
        return EMPTY_ACTION;
    }

    @Override
    public final void handle(final Context context, final com.qihoo.sdk.report.abtest.c_2 targetResponse) {
        if (QHConfig.isManualMode(context)) {
            com.qihoo.sdk.report.abtest.g_2.c("handle now is manualMode");
        } else if (QHConfig.isSafeModel(context)) {
            com.qihoo.sdk.report.abtest.g_2.c("handle now is safeMode");
        } else if (targetResponse.a.b) {
            // The cache is cleared on the calling thread before the task is queued, so the stored
            // value is already null when the task starts.
            CommonUtils.storeValue(context, this.module, "abtest_cachedTests", null);
            ReportTask task = new ReportTask(3, this, targetResponse);
            com.qihoo.sdk.report.a.a_2.a(context).execute(task);
        }
    }
}
