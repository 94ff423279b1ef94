/*
 * Background task whose a() method runs one of several jobs, chosen by kind. Kind 0 applies a
 * network-service start command and resets the counters of a shared instance. Kinds 1 and 2 pass
 * an intent data string or a joined test to a listener as a Bundle. Kind 3 URL-decodes control
 * data for an updater. Any other kind fetches A/B control settings over HTTP and stores them.
 * target and payload are cast to the types each kind expects, so they must match the kind given.
 */
package welsarel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.b_2;
import com.qihoo.sdk.report.abtest.TestInfo;
import com.qihoo.sdk.report.abtest.c_2;
import com.qihoo.sdk.report.abtest.f;
import com.qihoo.sdk.report.abtest.g_2;
import com.qihoo.sdk.report.abtest.h_2;
import com.qihoo.sdk.report.common.e_2;
import com.qihoo.sdk.report.common.l_2;
import com.qihoo.sdk.report.network.NetworkService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.Locale;

import org.json.JSONObject;

public final class ReportTask extends b_2 {

    /**
     * Kind 0 expects NetworkService and Intent, 1 expects f and String, 2 expects f and TestInfo,
     * 3 expects ControlUpdate and c_2, and any other kind expects h_2 and Context.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    public ReportTask(int kind, Object target, Object payload) {
        super(false);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Always sets kind 4, which runs the default branch that fetches control settings.
     */
    public ReportTask(h_2 target, Context context) {
        super(true);
        this.kind = 4;
        this.target = target;
        this.payload = context;
    }

    @Override
    public final void a() throws TaskException {
        switch (this.kind) {
            case 0:
                NetworkService networkService = (NetworkService) this.target;
                Intent intent = (Intent) this.payload;
                // Logs both service flags as they were before this command clears them below.
                e_2.a("NetworkService", "onStartCommand:isDestroy=" + NetworkService.a(networkService) + ",isFirst=" + NetworkService.b(networkService));
                // A null intent skips the extras, but the flags are still cleared and the counters
                // reset.
                if (intent != null) {
                    if (intent.hasExtra("EnableLogging")) {
                        QHStatAgent.setLoggingEnabled(intent.getBooleanExtra("EnableLogging", false));
                    }
                    if (intent.hasExtra("immediately")) {
                        e_2.a("NetworkService", "immediately");
                        com.qihoo.sdk.report.e.a_2.a(networkService.getApplicationContext()).b();
                    }
                }
                NetworkService.a(networkService, false);
                NetworkService.b(networkService, false);
                com.qihoo.sdk.report.e.a_2 timer = com.qihoo.sdk.report.e.a_2.a(networkService.getApplicationContext());
                e_2.a("Timer", "resetCurrentTimes()");
                timer.e = 0L;
                timer.g = 0;
                return;
            case 1:
                f listener = (f) this.target;
                Bundle result = new Bundle();
                result.putString("dataString", (String) this.payload);
                // The listener receives the event name and the Bundle through the static f.e.
                f.e(listener, "onActivityNewIntent", result);
                return;
            case 2:
                f listener2 = (f) this.target;
                Bundle result2 = new Bundle();
                result2.putParcelable("joinTest", (TestInfo) this.payload);
                f.e(listener2, "onJoinTest", result2);
                return;
            case 3:
                c_2 updater = (c_2) this.payload;
                try {
                    ControlUpdate controlUpdate = (ControlUpdate) this.target;
                    // Any failure in the cast, the decoding or the update is logged and swallowed.
                    updater.b.d(URLDecoder.decode(controlUpdate.encodedData, "UTF-8"), updater.a);
                    return;
                } catch (Throwable error) {
                    g_2.a("unable update ");
                    return;
                }
            default:
                Context context = (Context) this.payload;
                h_2 testManager = (h_2) this.target;
                String appVersion = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    try {
                        appVersion = e_2.n(context);
                        // Worked query: k is testManager.b; slv and sv are fixed at "0.0"; be is
                        // "_beta" or empty; cv is the stored ab_control_version, defaulting to
                        // "0"; d is whole days since the epoch (a time of 172800000 ms gives 2);
                        // dnp is 1 only when the network provider is a common.h_2.
                        String url = String.format(Locale.US, l_2.g + "/su/index.php?k=%s&av=%s&slv=%s&sv=%s&be=%s&cv=%s&p=%s&os=%d&d=%d&dnp=%d", testManager.b, appVersion, "0.0", "0.0", QHConfig.isBetaVersion(context) ? "_beta" : "", ResultUtils.getString(h_2.h, testManager.b, "ab_control_version", "0"), context.getPackageName(), Build.VERSION.SDK_INT, Long.valueOf(System.currentTimeMillis() / 86400000), Integer.valueOf((QHConfig.getNetworkProvider() instanceof com.qihoo.sdk.report.common.h_2) ? 1 : 0));
                        g_2.c("url: ".concat(url));
                        httpURLConnection = e_2.a(url, "GET", null, "UTF-8");
                        int responseCode = httpURLConnection.getResponseCode();
                        // Only HTTP 200 goes on. lastControlUpdate is written before the body is
                        // read, so even an empty or unparsable body counts as an update.
                        if (responseCode == 200) {
                            ResultUtils.putLong(h_2.h, testManager.b, "lastControlUpdate", System.currentTimeMillis());
                            InputStream inputStream = httpURLConnection.getInputStream();
                            // Every exit closes the input stream and disconnects, and ignores any
                            // failure while closing.
                            if (inputStream == null) {
                                try {
                                    httpURLConnection.getInputStream().close();
                                } catch (Throwable ignored) {
                                }
                                httpURLConnection.disconnect();
                                return;
                            }
                            String body = e_2.a(inputStream, "UTF-8");
                            // An empty body, "e" or "{}" (in any letter case) ends the task
                            // without changing stored settings.
                            if (TextUtils.isEmpty(body)) {
                                try {
                                    httpURLConnection.getInputStream().close();
                                } catch (Throwable ignored) {
                                }
                                httpURLConnection.disconnect();
                                return;
                            } else if (body.equalsIgnoreCase("e")) {
                                try {
                                    httpURLConnection.getInputStream().close();
                                } catch (Throwable ignored) {
                                }
                                httpURLConnection.disconnect();
                                return;
                            } else if (body.equalsIgnoreCase("{}")) {
                                try {
                                    httpURLConnection.getInputStream().close();
                                } catch (Throwable ignored) {
                                }
                                httpURLConnection.disconnect();
                                return;
                            } else {
                                // A body that is not valid JSON throws here and is handled by the
                                // catch below.
                                JSONObject json = new JSONObject(body);
                                if (json.has("d")) {
                                    JSONObject data = json.optJSONObject("d");
                                    if (data != null && data.has("cv")) {
                                        ResultUtils.putString(h_2.h, testManager.b, "ab_control_version", data.optString("cv", "0"));
                                    }
                                    if (data != null && data.has("c")) {
                                        JSONObject config = data.optJSONObject("c");
                                        if (config != null && config.has("g")) {
                                            JSONObject general = config.optJSONObject("g");
                                            // Defaults of 120, 3 and 24 apply when a key is
                                            // missing. The int values are widened to long for
                                            // storage.
                                            long timerInterval = general.optInt("ab_tui", 120);
                                            long retryTimes = general.optInt("ab_tmr", 3);
                                            long controlInterval = general.optInt("t", 24);
                                            // The three settings are written together, and only
                                            // when d.c.g is present.
                                            ResultUtils.putLong(h_2.h, testManager.b, "controlInterval", controlInterval);
                                            ResultUtils.putLong(h_2.h, testManager.b, "timerInterval", timerInterval);
                                            ResultUtils.putLong(h_2.h, testManager.b, "retryTimes", retryTimes);
                                        }
                                    }
                                    try {
                                        httpURLConnection.getInputStream().close();
                                    } catch (Throwable ignored) {
                                    }
                                    httpURLConnection.disconnect();
                                    return;
                                }
                                try {
                                    httpURLConnection.getInputStream().close();
                                } catch (Throwable ignored) {
                                }
                                httpURLConnection.disconnect();
                                return;
                            }
                        } else {
                            g_2.c("responseCode: " + String.valueOf(responseCode));
                            try {
                                httpURLConnection.getInputStream().close();
                            } catch (Throwable ignored) {
                            }
                            httpURLConnection.disconnect();
                            return;
                        }
                    } catch (Throwable error) {
                        // Logs the error and returns normally, so failures in the fetch do not
                        // reach the caller of a().
                        g_2.a("updateControl", error);
                        // There is no connection when the failure came before e_2.a returned, for
                        // example while building the URL.
                        if (httpURLConnection == null) {
                            return;
                        }
                        try {
                            httpURLConnection.getInputStream().close();
                        } catch (Throwable ignored) {
                        }
                        httpURLConnection.disconnect();
                    }
                } catch (Throwable fatal) {
                    // Only throwables raised while handling the inner catch reach here. They are
                    // rethrown after cleanup.
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.getInputStream().close();
                        } catch (Throwable ignored) {
                        }
                        httpURLConnection.disconnect();
                    }
                    throw fatal;
                }
        }
    }
}
