/*
 * Runs one start-up job chosen by mode. The default branch is the main boot sequence, and it
 * schedules the other modes on new single-thread executors. That sequence restores or starts a
 * session and starts the install-referrer and OAID lookups. It caches device properties in
 * PreInitStore and copies them into the shared event context of TrackingSdk.app, checks the event
 * store size, and restores the distinct id. It then computes the first-day window and dispatches
 * install and start events. Last, it submits mode 0, which submits modes 5 and 1, and then submits
 * mode 2.
 */
package welsarel;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mitevex.attribution.helper.AttributionHelper;
import com.mitevex.attribution.helper.AttributionHelper$initSolar$1;
import com.android.installreferrer.api.InstallReferrerClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkBootTask implements Runnable {
    /**
     * Values 0 to 6 select the matching case in run; any other value, such as 7 or -1, runs the
     * full boot sequence in the default branch.
     */
    public final int mode;

    public SdkBootTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Each submit gets its own new single-thread executor, so modes 5 and 1 can run at
                // the same time and finish in either order.
                Executors.newSingleThreadExecutor().submit(new SdkBootTask(5));
                Executors.newSingleThreadExecutor().submit(new SdkBootTask(1));
                break;
            }
            case 1: {
                try {
                    // Any exception here, such as a SecurityException from a missing permission,
                    // is swallowed, and the network callback is simply not registered.
                    Context context = TrackingSdk.app.context;
                    if (Checks.isNotNull(context)) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkRequest networkRequest = new NetworkRequest.Builder().build();
                        NetworkCallbackImpl networkCallback = new NetworkCallbackImpl();
                        if (Checks.isNotNull(connectivityManager) && Checks.isNotNull(networkRequest)) {
                            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            }
            case 2: {
                // When a cached attribution result exists, it is parsed and replayed to the
                // configured callback, and no install send is attempted on this path.
                String attribution_cache = PreInitStore.getString("attribution_cache");
                if (Checks.isNotEmpty(attribution_cache)) {
                    SolarEngineAttributionCallback attributionCallback = (AttributionHelper$initSolar$1) TrackingSdk.app.config.attributionCallback;
                    try {
                        JSONObject jsonObject = new JSONObject(attribution_cache);
                        // Malformed cached JSON is only logged, so the callback is not called at
                        // all on that boot.
                        attributionCallback.onAttributionSuccess(jsonObject);
                    } catch (JSONException err) {
                        TrackingSdk.app.getLogger().logError(err);
                    }
                } else {
                    try {
                        // When install_send is already true, InstallSender.send runs at once.
                        // Otherwise the thread waits 3 seconds first.
                        if (PreInitStore.prefs.getBoolean("install_send", false)) {
                            InstallSender.send();
                        } else {
                            Thread.sleep(3000);
                            boolean isTrack = SdkRuntime.eventDbManager.hasAppInstallEvent();
                            // The flag is read again after the sleep, because it may have been set
                            // while this thread waited. The send happens only if neither the flag
                            // nor a stored install event is present.
                            boolean isInstall = PreInitStore.prefs.getBoolean("install_send", false);
                            if (!isTrack && !isInstall) {
                                InstallSender.send();
                            }
                        }
                    } catch (InterruptedException err) {
                        // An interrupt during the sleep is logged and the send is skipped.
                        TrackingSdk.app.getLogger().logError(err);
                    }
                }
                break;
            }
            case 3: {
                try {
                    Timer timer = new Timer();
                    AttributionTimerTask timerTask = new AttributionTimerTask();
                    // The attribution task runs once, 2000 ms from now, on the new Timer's thread.
                    // A failure to schedule is recorded under code 20002-style error tracking with
                    // code 20005 and then logged.
                    timer.schedule(timerTask, 2000L);
                } catch (Exception err) {
                    ErrorReporter.trackLogRecord(20005, err.toString(), null, "SolarEngineSDK.DataCollationManager", "getAttribution()", 0);
                    TrackingSdk.app.getLogger().logError(err);
                }
                break;
            }
            case 4: {
                PeriodicTask periodicTask = new PeriodicTask();
                // The self-reference and the timer are both assigned before start, so the task has
                // them from its first run.
                periodicTask.selfRef = new WeakReference<>(periodicTask);
                Timer timer_v2 = new Timer();
                periodicTask.timer = timer_v2;
                periodicTask.start();
                break;
            }
            case 5: {
                // Moves every event in state 1 to state 3
                EventDbManager eventDbManager = SdkRuntime.eventDbManager;
                SQLiteDatabase database = null;
                try {
                    // The update runs inside a transaction. The finally block ends it whether or
                    // not setTransactionSuccessful was reached, so a failed update leaves no rows
                    // changed.
                    database = ((DbOpenHelper) eventDbManager.delegate).getReadableDatabase();
                    if (database != null && database.isOpen()) {
                        database.beginTransaction();
                        ContentValues values = new ContentValues();
                        values.put("state", Integer.valueOf(3));
                        database.update("se_track_event", values, "state = ?", new String[]{String.valueOf(1)});
                        database.setTransactionSuccessful();
                    }
                } catch (Exception err) {
                    // Failures are recorded with code 20002. The transaction is still ended in
                    // finally.
                    ErrorReporter.trackLogRecord(20002, err.toString(), null, "SolarEngineSDK.SeDbManager", "updateAll(int state)", 0);
                    TrackingSdk.app.getLogger();
                } finally {
                    EventDbManager.endTransactionQuietly(database);
                }
                break;
            }
            case 6: {
                try {
                    // Reading the field makes sure its class is initialised before tracing starts
                    int apiLevel = TraceSupport.apiLevel;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // load runs only when an EmojiSupport instance already exists. The finally
                    // block closes the trace section even if load throws.
                    if (EmojiSupport.instance != null) {
                        EmojiSupport.getInstance().load();
                    }
                } finally {
                    Trace.endSection();
                }
                break;
            }
            default: {
                // The periodic task in mode 4 is started on its own executor before any session
                // state is set up.
                NetworkReporter.start();
                Executors.newSingleThreadExecutor().submit(new SdkBootTask(4));
                AnalyticsHolder analyticsHelper = TrackingSdk.app;
                // The timeout defaults to 30 000 ms. When a server config exists, its
                // sessionTimeout in seconds replaces it; for example, 60 becomes 60 000 ms.
                long sessionTimeout = 30 * 1000L;
                ServerConfig serverConfig = analyticsHelper.getConfig();
                if (Checks.isNotNull(serverConfig)) {
                    sessionTimeout = serverConfig.sessionTimeout * 1000L;
                }
                // A gap since the last recorded exit longer than the timeout, or a negative gap
                // (such as after a reboot), starts a new session.
                // Otherwise the session continues and its id is restored below.
                long diff = SystemClock.elapsedRealtime() - SdkStorage.eventDbManager.getExitAppTime();
                boolean isFirstLaunch = false;
                // Example with a 30 000 ms timeout: an exit 45 000 ms ago gives diff 45 000 and a
                // new session, while 10 000 ms keeps the current one.
                if (diff > sessionTimeout || diff < 0) {
                    isFirstLaunch = true;
                }
                // A continuing session takes its id from trackEventData._session_id in the stored
                // app-end record. A missing record, object or key, or bad JSON, all leave the id
                // empty.
                if (!isFirstLaunch) {
                    EventDbManager eventDbManager = SdkStorage.eventDbManager;
                    String appEndContent = eventDbManager.queryValue("se_appEnd_data");
                    if (Checks.isNotEmpty(appEndContent)) {
                        try {
                            JSONObject appEndObj = new JSONObject(appEndContent);
                            JSONObject trackObj = appEndObj.optJSONObject("trackEventData");
                            String sessionIdFromDb = trackObj != null ? trackObj.optString("_session_id", "") : "";
                            analyticsHelper.sessionId = sessionIdFromDb;
                        } catch (JSONException err) {
                            analyticsHelper.sessionId = "";
                            TrackingSdk.app.getLogger().logError(err);
                        }
                    } else {
                        analyticsHelper.sessionId = "";
                    }
                }
                analyticsHelper = TrackingSdk.app;
                // This flag later decides whether the application start event is dispatched and
                // flushed.
                analyticsHelper.newSession = isFirstLaunch;
                Context contextRef = analyticsHelper.context;
                if (null != contextRef) {
                    try {
                        long beginTime = System.currentTimeMillis();
                        EventContext eventContext = analyticsHelper.getEventContext();
                        // A stored true value sets eventContext.enabled to true; a false value
                        // leaves enabled unchanged.
                        boolean isSaveInstallReferrer = PreInitStore.prefs.getBoolean("is_save_installreferrer", false);
                        if (isSaveInstallReferrer) {
                            eventContext.enabled = isSaveInstallReferrer;
                        }
                        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(contextRef).build();
                        InstallReferrerListener listener = new InstallReferrerListener(referrerClient, beginTime, 1);
                        // startConnection returns without waiting, and the listener receives the
                        // result later along with beginTime. Failures are recorded with code
                        // 20017, and the boot sequence continues.
                        referrerClient.startConnection(listener);
                    } catch (Exception err) {
                        ErrorReporter.trackLogRecord(20017, err.toString(), null, "SolarEngineSDK.DataCollationManager", "connectInstallReferrerClient()", 0);
                    }
                }
                analyticsHelper = TrackingSdk.app;
                contextRef = analyticsHelper.context;
                // The whole OAID block is skipped when there is no context or the config sets
                // skipOaid.
                if (null != contextRef && !analyticsHelper.config.skipOaid) {
                    if (ErrorMessages.isOaidPresent()) {
                        try {
                            // The plugin is reached through reflection. If its classes or methods
                            // are absent, the matching exception only prints a stack trace, and
                            // the fetch thread and polling below still run.
                            Class clazz = Class.forName("com.reyun.plugin.oaid.GetOaidManager");
                            Object getOaidManagerInstance = clazz.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                            Class observerClass = Class.forName("com.reyun.plugin.oaid.OaidObserver");
                            Method method = clazz.getMethod("registerObserver", new Class[]{observerClass});
                            InvocationHandler handler = new OaidProxyHandler(0);
                            // The observer is a dynamic proxy of OaidObserver, so every call the
                            // plugin makes on it goes to OaidProxyHandler(0).
                            Object observerObj = Proxy.newProxyInstance(observerClass.getClassLoader(), new Class[]{observerClass}, handler);
                            method.invoke(getOaidManagerInstance, new Object[]{observerObj});
                        } catch (ClassNotFoundException err) {
                            err.printStackTrace();
                        } catch (NoSuchMethodException err) {
                            err.printStackTrace();
                        } catch (IllegalAccessException err) {
                            err.printStackTrace();
                        } catch (InvocationTargetException err) {
                            err.printStackTrace();
                        }
                        new Thread(new OaidFetchTask(contextRef, 0)).start();
                        EventDbManager eventDbManager = SdkStorage.eventDbManager;
                        // A cached oaid skips polling and goes straight into the event context,
                        // with extraThree set to close.
                        String oaidLocal = eventDbManager.queryValue("oaid");
                        if (TextUtils.isEmpty(oaidLocal)) {
                            ServerConfig config = TrackingSdk.app.getConfig();
                            long retryInterval = config != null ? config.retryInterval : 0L;
                            // A missing config or non-positive values fall back to 3 seconds and 3 attempts.
                            if (retryInterval <= 0) {
                                retryInterval = 3L;
                            }
                            // The interval is converted from seconds to milliseconds; for example,
                            // a config value of 5 becomes 5000 ms.
                            retryInterval = retryInterval*1000L;
                            int retryCount = config != null ? config.retryCount : 0;
                            if (retryCount <= 0) {
                                retryCount = 3;
                            }
                            int i = retryCount;
                            // With the defaults, attempt j waits up to 3000 * j ms: 3000, 6000 and
                            // 9000 ms, so this thread blocks for at most 18 s. Each attempt uses a
                            // fresh latch. The loop stops early once ErrorMessages.enabled is true
                            // at the start of an attempt.
                            for (int j = 1; j <= i; j++) {
                                boolean res = ErrorMessages.enabled;
                                if (res) {
                                    break;
                                } else {
                                    CountDownLatch countDownLatch = new CountDownLatch(1);
                                    try {
                                        ErrorMessages.requestOaid(contextRef, countDownLatch);
                                        long await_time = retryInterval*j;
                                        // Whether the latch opens or times out, the next pass
                                        // checks ErrorMessages.enabled again.
                                        boolean isReceive = countDownLatch.await(await_time, TimeUnit.MILLISECONDS);
                                    } catch (Throwable err) {
                                        TrackingSdk.app.getLogger().logWarning(err);
                                    }
                                }
                            }
                        } else {
                            EventContext eventContext = TrackingSdk.app.getEventContext();
                            if (Checks.isNotNull(eventContext)) {
                                eventContext.extraThree = "close";
                                eventContext.extraTwo = oaidLocal;
                            }
                        }
                    } else {
                        // Without OAID support, Checks.initFallback is called instead of the
                        // plugin path.
                        Checks.initFallback(contextRef);
                    }
                }
                analyticsHelper = TrackingSdk.app;
                contextRef = analyticsHelper.context;
                String _amazon_id = PreInitStore.getString("amazonId");
                // A cached amazonId skips the lookup. Otherwise the advertising_id secure setting
                // is read, but only when AdvertisingIdHolder is still empty. The result is
                // reported only when non-empty, and it is stored under amazonId in either case.
                if (TextUtils.isEmpty(_amazon_id) && Checks.isNotNull(contextRef)) {
                    if (contextRef != null && !Checks.isNotEmpty(AdvertisingIdHolder.advertisingId)) {
                        try {
                            Context context = analyticsHelper.context;
                            ContentResolver resolver = context.getContentResolver();
                            String adId = Settings.Secure.getString(resolver, "advertising_id");
                            AdvertisingIdHolder.advertisingId = adId;
                        } catch (Exception err) {
                            TrackingSdk.app.getLogger().logError(err);
                        }
                    }
                    _amazon_id = AdvertisingIdHolder.advertisingId;
                    if (Checks.isNotEmpty(_amazon_id)) {
                        NetworkReporter.reportParam("_amazon_id", _amazon_id);
                    }
                    PreInitStore.putString("amazonId", _amazon_id);
                }
                EventContext eventContext = analyticsHelper.getEventContext();
                // When the lookup was skipped, this is the cached value from PreInitStore.
                eventContext.extraOne = _amazon_id;
                PreInitStore.getString("UUID");
                analyticsHelper.getEventContext();
                String _region = PreInitStore.getString("android_id");
                // The android id is read from the device only when no value is cached under
                // android_id, and it ends up in eventContext.region.
                if (TextUtils.isEmpty(_region) && Checks.isNotNull(contextRef)) {
                    _region = DeviceIdHelper.getAndroidId(contextRef);
                    PreInitStore.putString("android_id", _region);
                }
                eventContext = analyticsHelper.getEventContext();
                eventContext.region = _region;
                String _locale = PreInitStore.getString("ua");
                if (TextUtils.isEmpty(_locale)) {
                    // Off the main thread, the http.agent system property supplies the value. On
                    // the main thread, a WebView is built to read its user agent, because WebView
                    // must be created on that thread. An empty result becomes an empty string.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        _locale = System.getProperty("http.agent");
                    } else {
                        WebView webView = new WebView(analyticsHelper.context);
                        WebSettings webSettings = webView.getSettings();
                        _locale = webSettings.getUserAgentString();
                        if (TextUtils.isEmpty(_locale)) {
                            _locale = "";
                        }
                    }
                    PreInitStore.putString("ua", _locale);
                }
                eventContext = analyticsHelper.getEventContext();
                eventContext.locale = _locale;
                String _deviceId = PreInitStore.getString("manufacturer");
                if (TextUtils.isEmpty(_deviceId)) {
                    // A null manufacturer becomes an empty string; any other value is trimmed
                    // before it is cached.
                    String manufacturer = Build.MANUFACTURER;
                    if (null == manufacturer) {
                        manufacturer = "";
                    } else {
                        manufacturer = manufacturer.trim();
                    }
                    _deviceId = manufacturer;
                    PreInitStore.putString("manufacturer", _deviceId);
                }
                eventContext = analyticsHelper.getEventContext();
                eventContext.deviceId = _deviceId;
                String _os_version = PreInitStore.getString("os_version");
                if (TextUtils.isEmpty(_os_version)) {
                    // The OS release string is cached and then assigned to
                    // eventContext.appVersion.
                    _os_version = Build.VERSION.RELEASE;
                    PreInitStore.putString("os_version", _os_version);
                }
                eventContext = analyticsHelper.getEventContext();
                eventContext.appVersion = _os_version;
                String _device_modle = PreInitStore.getString("device_modle");
                if (TextUtils.isEmpty(_device_modle)) {
                    _device_modle = "";
                    try {
                        String brand = Build.BRAND;
                        String model = Build.MODEL;
                        // Brand and model are joined with no separator, so brand X and model Y
                        // give XY. Any exception leaves an empty string, which is still cached.
                        _device_modle = brand + model;
                    } catch (Exception ignored) {
                    }
                    PreInitStore.putString("device_modle", _device_modle);
                }
                eventContext = analyticsHelper.getEventContext();
                eventContext.channel = _device_modle;
                EventDbManager eventDbManager = SdkRuntime.eventDbManager;
                long db_size = 0;
                String table_se_track_event = "se_track_event";
                if (!TextUtils.isEmpty(table_se_track_event)) {
                    Cursor cursor1 = null;
                    Cursor cursor2 = null;
                    SQLiteDatabase readableDatabase = null;
                    try {
                        DbOpenHelper dbHelper = (DbOpenHelper) eventDbManager.delegate;
                        readableDatabase = dbHelper.getReadableDatabase();
                        if (null != readableDatabase && readableDatabase.isOpen()) {
                            readableDatabase.beginTransaction();
                            // The size is page_count times page_size; for example, 2000 pages of
                            // 4096 bytes give 8 192 000 bytes. Any failure leaves db_size at 0,
                            // which counts as under the limit.
                            String query_page_count = "PRAGMA page_count('" + table_se_track_event + "')";
                            String query_page_size = "PRAGMA page_size";
                            cursor1 = readableDatabase.rawQuery(query_page_count, null);
                            cursor2 = readableDatabase.rawQuery(query_page_size, null);
                            if (Checks.isNotNull(cursor2) && Checks.isNotNull(cursor2) && cursor1.moveToFirst() && cursor2.moveToFirst()) {
                                long page_count = cursor1.getLong(0);
                                long page_size = cursor2.getLong(0);
                                db_size = page_count * page_size;
                            }
                        }
                    } catch (Exception err) {
                        analyticsHelper.getLogger().logError(err);
                    } finally {
                        // The finally block ends the read transaction and closes both cursors even
                        // after an error. A failure to end the transaction is only logged.
                        try {
                            if (Checks.isNotNull(readableDatabase)) {
                                readableDatabase.endTransaction();
                            }
                        } catch (Exception err3) {
                            TrackingSdk.app.getLogger().logError(err3);
                        }
                        if (Checks.isNotNull(cursor1)) {
                            cursor1.close();
                        }
                        if (Checks.isNotNull(cursor2)) {
                            cursor2.close();
                        }
                    }
                }
                // Tracking is enabled only when the store is below 32 MiB (33 554 432 bytes) and
                // holds fewer than 10 000 events. The count query is skipped when the size check
                // already fails.
                boolean dataReady = db_size < 32 * 1024 * 1024;
                if (dataReady) {
                    int db_count = eventDbManager.countTrackEvents();
                    dataReady = db_count < 10000L;
                }
                analyticsHelper.trackEnabled =dataReady;
                AttributionController attributionController = analyticsHelper.attributionController;
                String spDistinctId = PreInitStore.readString("distinct_id");
                // The type defaults to -1 when no type was ever stored.
                int spDistinctType = PreInitStore.prefs.getInt("distinct_id_type", -1);
                if (!TextUtils.isEmpty(spDistinctId) ) {
                    eventContext = analyticsHelper.getEventContext();
                    if (Checks.isNotNull(eventContext)) {
                        eventContext.userName = spDistinctId;
                        eventContext.loginType = spDistinctType;
                    }
                    if (Checks.isNotNull(attributionController)) {
                        attributionController.getClass();
                        AttributionHelper.logInitResult(0);
                    }
                } else {
                    // With no distinct id in prefs, the stored JSON is loaded and its distinctId
                    // field is decrypted. An empty decryption result, bad JSON or no stored data
                    // all fall back to DistinctIdReset.initDistinctId.
                    String ciphertextJson = DistinctIdStorage.getInstance(analyticsHelper.context).load();
                    if (!TextUtils.isEmpty(ciphertextJson) ) {
                        try {
                            JSONObject jsonObject = new JSONObject(ciphertextJson);
                            String ciphertext = jsonObject.optString("distinctId");
                            String distinctId = AesCipherUtil.decrypt(ciphertext);
                            if (TextUtils.isEmpty(distinctId) ) {
                                DistinctIdReset.initDistinctId();
                            } else {
                                int distinctType = jsonObject.optInt("distinctIdType");
                                eventContext = analyticsHelper.getEventContext();
                                if (Checks.isNotNull(eventContext)) {
                                    eventContext.userName = distinctId;
                                    eventContext.loginType = distinctType;
                                }
                                if (Checks.isNotNull(attributionController)) {
                                    attributionController.getClass();
                                    AttributionHelper.logInitResult(0);
                                }
                                String firstActivationTime = jsonObject.optString("firstActivationTime");
                                // The restored values are written back to prefs, so the next boot
                                // takes the branch above without decrypting.
                                PreInitStore.putString("distinct_id", distinctId);
                                PreInitStore.putInt("distinct_id_type", distinctType);
                                PreInitStore.putString("first_activation_time", firstActivationTime);
                            }
                        } catch (JSONException err) {
                            DistinctIdReset.initDistinctId();
                            TrackingSdk.app.getLogger();
                        }
                    } else {
                        DistinctIdReset.initDistinctId();
                    }
                }
                // The stored window bounds are loaded first. Both default to 0 when the window has
                // never been computed.
                long frist_day_start = PreInitStore.prefs.getLong("first_day_start_time_interval", 0);
                long frist_day_end = PreInitStore.prefs.getLong("first_day_end_time_interval", 0);
                analyticsHelper.getDayRange().start = frist_day_start;
                analyticsHelper.getDayRange().end = frist_day_end;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                boolean is_first_day = PreInitStore.prefs.getBoolean("is_frist_day", true);
                String first_day = PreInitStore.getString("frist_day_start_time");
                // This block runs only on the first boot: the flag is still true and no start date
                // has been stored.
                if (is_first_day && TextUtils.isEmpty(first_day)) {
                    PreInitStore.putBoolean("is_frist_day", true);
                    long timeInMillis = System.currentTimeMillis();
                    try {
                        String firstActivateTimeStr = PreInitStore.getString("first_activation_time");
                        // Only a 13-character string is parsed, which is the digit count of a
                        // millisecond timestamp. A non-numeric string throws
                        // NumberFormatException, which is caught below. That skips the window, but
                        // the dates are still stored and the install event is still dispatched.
                        boolean formatIsValid = Checks.isNotEmpty(firstActivateTimeStr) && firstActivateTimeStr.length() == 13;
                        long activationTime = timeInMillis;
                        if (formatIsValid) {
                            long firstActivateTimeTS = Long.parseLong(firstActivateTimeStr);
                            if (firstActivateTimeTS <= 0) {
                                firstActivateTimeTS = timeInMillis;
                            }
                            activationTime = firstActivateTimeTS;
                        }
                        // The time is rounded down to the start of its hour. For example, 1 000
                        // 000 000 000 becomes 999 997 200 000. The start is then 999 910 800 000
                        // (one day earlier), and the end is 1 000 087 200 000 (25 hours later).
                        long nearest_hour_time = activationTime - activationTime % (3600 * 1000L);
                        long frist_day_start_time = nearest_hour_time - 24 * 3600 * 1000L;
                        long frist_day_end_time = nearest_hour_time + 24 * 3600 * 1000L + 1 * 3600 * 1000L;
                        analyticsHelper.getDayRange().start = frist_day_start_time;
                        analyticsHelper.getDayRange().end = frist_day_end_time;
                        PreInitStore.putLong("first_day_start_time_interval", frist_day_start_time);
                        PreInitStore.putLong("first_day_end_time_interval", frist_day_end_time);
                    } catch (Exception err) {
                        TrackingSdk.app.getLogger().logError(err);
                    }
                    // The stored dates use the current time in the default time zone, not the
                    // activation time.
                    String time_sp = simpleDateFormat.format(new Date(timeInMillis));
                    PreInitStore.putString("frist_day_start_time", time_sp);
                    PreInitStore.putString("current_date", time_sp);
                    // The log count resets to 1, a fresh random UUID is stored, and the install
                    // event is dispatched with an empty string.
                    PreInitStore.putInt("log_count", 1);
                    String ball_id = UUID.randomUUID().toString();
                    analyticsHelper.getEventContext();
                    PreInitStore.putString("UUID", ball_id);
                    String install_send = "";
                    EventManager.dispatcher.dispatch(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL, install_send, null, null));
                }
                // first_day was read before the write above, so this block is skipped on the boot
                // that recorded the date. On any later day, the flag turns false and stays false.
                if (is_first_day && Checks.isNotEmpty(first_day)) {
                    String date = PreInitStore.getString("frist_day_start_time");
                    long currentTS = System.currentTimeMillis();
                    Date currentDate = new Date(currentTS);
                    String currentStr = simpleDateFormat.format(currentDate);
                    if (!currentStr.equals(date)) {
                        PreInitStore.putBoolean("is_frist_day", false);
                    }
                }
                // The start event is dispatched and flushed right away, but only for a new
                // session.
                if (analyticsHelper.newSession) {
                    EventDispatcher eventDispatcher = EventManager.dispatcher;
                    eventDispatcher.dispatch(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START, "", null, null));
                    eventDispatcher.flush();
                }
                // When analyticsHelper has no collector, a new one is used for this call and is
                // not stored back.
                TrackCollector trackCollector = Checks.isNotNull(analyticsHelper.trackCollector) ? analyticsHelper.trackCollector : new TrackCollector();
                trackCollector.getClass();
                int _duration = 0;
                EventDbManager eventDbManager1 = SdkStorage.eventDbManager;
                String data = eventDbManager1.queryValue("se_appEnd_data");
                if (Checks.isNotEmpty(data)) {
                    try {
                        JSONObject trackEventJson = new JSONObject(data);
                        JSONObject trackEventDataJson = trackEventJson.optJSONObject("trackEventData");
                        if (Checks.isNotNull(trackEventDataJson)) {
                            JSONObject properties = trackEventDataJson.optJSONObject("properties");
                            if (Checks.isNotNull(properties)) {
                                // The duration comes from the properties of the previous app-end
                                // record. Integer division then truncates it; for example, 12 345
                                // becomes 12.
                                _duration = properties.optInt("_duration", 0);
                            }
                        }
                    } catch (JSONException err) {
                        TrackingSdk.app.getLogger().logError(err);
                    }
                }
                trackCollector.duration = _duration / 1000;
                trackCollector.collect(1001, 0L);
                boolean _install_send = PreInitStore.prefs.getBoolean("install_send", false);
                // An AttributionTimerTask is built with a fresh Timer only while the install has
                // not been sent.
                if (!_install_send) {
                    new AttributionTimerTask(new Timer());
                }
                // Mode 0 is submitted only after all session, device and first-day state above has
                // been set. Mode 2 follows once the shared timer and its holder are stored on
                // analyticsHelper.
                Executors.newSingleThreadExecutor().submit(new SdkBootTask(0));
                Timer timer = new Timer();
                TimerHolder timerHolder = new TimerHolder(timer);
                analyticsHelper.timerHolder = timerHolder;
                analyticsHelper.timer = timer;
                Executors.newSingleThreadExecutor().submit(new SdkBootTask(2));
            }
        }
    }
}
