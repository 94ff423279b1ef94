/*
 * Serves A/B test clients to callers through ContentProvider.call, the one method here that does
 * any work, since the query, insert, update, delete and getType overrides only return null or 0. A
 * "METHOD_INIT" call builds an ABTestClientImpl for the appkey in extras, using the parcelled
 * config and per-appkey preferences, and stores it in the static instances map. Most other method
 * names look that client up by the same appkey and forward to it, so METHOD_INIT for an appkey has
 * to come first. Two names instead read cached strings from preferences. Any Throwable is returned
 * in the result bundle rather than thrown.
 */
package com.qihoo.sdk.report.abtest;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import welsarel.ABTestClient;
import welsarel.ABTestContext;
import welsarel.AppKeyPreferences;
import welsarel.PreferenceUtils;

public class ABTestProvider extends ContentProvider {

    /**
     * Process-wide table of clients keyed by appkey, shared by every call; the init path reads and
     * writes it under the class lock.
     */
    static final HolderMap<String, ABTestClient> instances = new HolderMap<String, ABTestClient>();
    /**
     * Supplies the Context passed to ABTestContext and to each new client; it is read at the start
     * of every call.
     */
    static final com.qihoo.sdk.report.common.Holder<Context> contextHolder = new com.qihoo.sdk.report.common.Holder<Context>();

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        // Nothing is set up here; clients are created lazily on METHOD_INIT.
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @SuppressLint("DefaultLocale")
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        ABTestLog.debug(String.format("call: pid:%d,tid:%d", android.os.Process.myPid(), Thread.currentThread().getId()));
        // The result bundle carries this class's loader so parcelled values such as the TestInfo
        // array can be read back.
        Bundle result = new Bundle(getClass().getClassLoader());
        // Without extras there is no appkey to act on, so an empty bundle is returned.
        if(null == extras) return result;
        try {
            Context context = contextHolder.get();

            // Custom Parcelables such as ABTestConfig and TestInfo need this loader to be
            // unparcelled from extras.
            extras.setClassLoader(ABTestConfig.class.getClassLoader());
            String appkey = extras.getString("key_appkey");
            if (method.equals("METHOD_INIT")) {
                // The class lock stops two concurrent inits for one appkey from both finding no
                // client and both creating one.
                synchronized (ABTestProvider.class)
                {
                    HolderMap<String, ABTestClient> instances = ABTestProvider.instances;
                    com.qihoo.sdk.report.common.Holder holder = (com.qihoo.sdk.report.common.Holder) instances.map.get(appkey);
                    // A missing holder and a holder with a null value both count as not
                    // initialised. A repeated init only logs a warning, and its new config is
                    // ignored.
                    if(null == holder || null == holder.value)
                    {
                        ABTestContext.INSTANCE.init(context);
                        ABTestConfig config = extras.getParcelable("key_config");
                        assert(null != config);
                        // Preferences are scoped to the appkey so clients for different appkeys
                        // keep separate stored state.
                        config.preferences = new AppKeyPreferences(context, appkey);
                        ABTestClientImpl instance = new ABTestClientImpl();
                        instance.init(context, config);
                        // The client is stored only after its init returns. If init throws,
                        // nothing is stored and the Throwable is reported under "ex".
                        instances.put(appkey, instance);
                    }
                    else{
                        ABTestLog.warn("appkey:" + appkey + " already init.");
                    }
                }
            } else {
                // Looked up outside the lock; the forwarding branches below need a prior
                // METHOD_INIT for this appkey.
                ABTestClient sdkInstance = instances.get(appkey);
                if (method.equals("METHOD_SET_CUSTOMLABELS")) {
                    sdkInstance.setCustomLabels(extras.getBundle("key_CustomLabels"));
                } else if (method.equals("METHOD_GET_CURRENTTESTS")) {
                    TestInfo[] infos = sdkInstance.getCurrentTests();
                    result.putParcelableArray("ret", infos);
                } else if (method.equals("onActivityResumed")) {
                    sdkInstance.onActivityResumed(extras);
                } else if (method.equals("onActivityPaused")) {
                    sdkInstance.onActivityPaused();
                } else if (method.equals("onActivityNewIntent")) {
                    sdkInstance.onActivityNewIntent(extras.getString("dataString"));
                } else if (method.equals("onJoinTest")) {
                    TestInfo testInfo = extras.getParcelable("joinTest");
                    sdkInstance.onJoinTest(testInfo);
                } else if (method.equals("getTestByEVentName")) {
                    // These keys are read straight from preferences rather than through the
                    // client. Absent values come back as empty strings.
                    String testList = PreferenceUtils.getString(getContext(), appkey, "join_abtest_testList", "");
                    String tests = PreferenceUtils.getString(getContext(), appkey, "abtest_cachedTests", "");
                    result.putString("testList", testList);
                    result.putString("tests", tests);
                } else if (method.equals("getTestList")) {
                    String joinABTestTestList = PreferenceUtils.getString(getContext(), appkey, "join_abtest_testList", "");
                    result.putString("testList", joinABTestTestList);
                }

                // Method names that match no branch reach only this log line and return an empty
                // bundle.
                ABTestLog.debug("call method:" + method + ",extras= " + extras);
            }
        }
        catch(Throwable th){
            // Stored as Serializable so the caller gets the failure back in the bundle. Because of
            // this catch, call itself never throws.
            result.putSerializable("ex", th);
            ABTestLog.error("execute call:" + method + " error.", th);
        }
        return result;
    }
}
