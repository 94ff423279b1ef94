/*
 * Signs stored event records and uploads them as a JSON array over HTTP, then deletes or re-marks
 * stored rows depending on the outcome. Each upload path parses every EventInfo payload, writes a
 * signed "_si" string into its "properties" object, and rebuilds a JSON array from the payloads.
 * It then passes an UploadRequest to ForwardNotifier, along with a callback object that receives
 * the records. The static helpers delete rows from se_record_log and se_track_event, update stored
 * states after a failure, and resubmit a batch to this client's executor until the retry limit is
 * reached. Database work is serialized by locking the shared EventDbManager.
 */
package welsarel;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploadClient extends MediaCodecHelper {
    public final ExecutorService executor;

    /**
     * The argument only chooses which PoolThreadFactory variant creates the threads; every case
     * builds a fixed pool of 100 threads.
     */
    public EventUploadClient(int i) {
        super();
        switch (i) {
            case 1:
                this.executor = Executors.newFixedThreadPool(100, new PoolThreadFactory(3));
                return;
            case 2:
                this.executor = Executors.newFixedThreadPool(100, new PoolThreadFactory(4));
                return;
            default:
                this.executor = Executors.newFixedThreadPool(100, new PoolThreadFactory(1));
                return;
        }
    }

    public static void removeRecordLogs(EventUploadClient client, ArrayList records) {
        if (records.size() > 0) {
            EventDbManager eventDbManager = SdkRuntime.dbManager;
            synchronized (eventDbManager) {
                SQLiteDatabase database = null;
                try {
                    database = ((EventDbHelper) eventDbManager.helper).getReadableDatabase();
                    // A null or closed handle skips the transaction, so nothing is deleted; any
                    // exception is swallowed after the finally block runs.
                    if (database != null && database.isOpen()) {
                        database.beginTransaction();
                        // Builds one placeholder per record, such as "eventId IN (?, ?, ?)" for
                        // three records, so ids are bound as arguments and not pasted into the
                        // SQL. All deletions happen in a single statement.
                        StringBuilder sb = new StringBuilder("eventId IN (");
                        int size = records.size();
                        String[] ids = new String[size];
                        for (int i = 0; i < size; i++) {
                            ids[i] = ((EventInfo) records.get(i)).eventId;
                            if (i > 0) {
                                sb.append(", ");
                            }
                            sb.append("?");
                        }
                        sb.append(")");
                        database.delete("se_record_log", sb.toString(), ids);
                        // SQLite commits an ended transaction only if it was marked successful; an
                        // exception before this line skips the mark.
                        database.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    EngineRegistry.instance.logger().getClass();
                } finally {
                    // Runs on success and on failure, including when database is still null
                    // because getting it threw.
                    EventDbManager.endTransactionQuietly(database);
                }
            }
        }
    }

    /**
     * Failure path for a batch. It reports any _appInstall record with code 20007, logs a record
     * with code 20003, and sets the stored track-event state of the batch to 3. An exception at
     * any step is logged and not rethrown.
     */
    public static void onUploadFailed(EventUploadClient client, ArrayList records, String str) {
        try {
            sendInstallFailedRecords(20007, str, records);
            ErrorReporter.trackLogRecord(20003, str, null, "SolarEngineSDK.Api", "onFailed()", 0);
            SdkRuntime.dbManager.updateTrackEventStates(3, records);
        } catch (Exception e) {
            EngineRegistry.instance.logger().logError(e);
        }
    }

    /**
     * Deletes each record from se_track_event with its own statement, all inside one transaction
     * under the dbManager lock. A failure is reported with code 20002 and swallowed, and an empty
     * list never touches the database.
     */
    public static void removeTrackEvents(EventUploadClient client, ArrayList records) {
        if (records.size() > 0) {
            EventDbManager eventDbManager = SdkRuntime.dbManager;
            synchronized (eventDbManager) {
                SQLiteDatabase database = null;
                try {
                    database = ((EventDbHelper) eventDbManager.helper).getReadableDatabase();
                    if (database != null && database.isOpen()) {
                        database.beginTransaction();
                        for (Object record : records) {
                            database.delete("se_track_event", "eventId = ?", new String[]{((EventInfo) record).eventId});
                        }
                        database.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    ErrorReporter.trackLogRecord(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "removeAll()", 0);
                    EngineRegistry.instance.logger().getClass();
                } finally {
                    EventDbManager.endTransactionQuietly(database);
                }
            }
        }
    }

    /**
     * Mutates and returns the same instance. The "_si" value is written only if the signature
     * passes Checks.isNotEmpty and a "properties" object exists. If the payload is not valid JSON,
     * it is left unchanged and the error is logged.
     */
    public static EventInfo addSignature(EventInfo eventInfo) {
        try {
            JSONObject json = new JSONObject(eventInfo.payload);
            String signText = buildSignTextWithAppKey(json);
            JSONObject properties = json.optJSONObject("properties");
            if (Checks.isNotEmpty(signText) && Checks.isPresent(properties)) {
                properties.put("_si", signText);
            }
            // The payload is rewritten even when no signature was added, so it always comes back
            // in JSONObject's own serialization.
            eventInfo.payload = json.toString();
        } catch (JSONException e) {
            EngineRegistry.instance.logger().logError(e);
        }
        return eventInfo;
    }

    // Builds the ordered key=value text that is signed and stored as "_si".
    public static String buildSignText(JSONObject json) {
        StringBuilder sb;
        try {
            sb = new StringBuilder();
            int eventType = json.optInt("_event_type");
            String eventName = json.optString("_event_name");
            String eventId = json.optString("_event_id");
            String distinctId = json.optString("_distinct_id");
            String sessionId = json.optString("_session_id");
            String visitorId = json.optString("_visitor_id");
            String accountId = json.optString("_account_id");
            long timestamp = json.optLong("_ts");
            // Fields are appended in alphabetical key order as key=value&, each only when
            // Checks.isNotEmpty accepts it. "_ts" is written unconditionally, and "_visitor_id"
            // comes last with no trailing separator.
            if (Checks.isNotEmpty(accountId)) {
                sb.append("_account_id=");
                sb.append(accountId);
                sb.append("&");
            }
            // For an event of type -1 named sdkRCRequestCost, the literal "APP_KEY_PLACEHOLDER" is
            // used in place of the payload's "_appkey".
            String appKey = (eventType == -1 && eventName.equals("sdkRCRequestCost")) ? "APP_KEY_PLACEHOLDER" : json.optString("_appkey");
            if (Checks.isNotEmpty(appKey)) {
                sb.append("_appkey=");
                sb.append(appKey);
                sb.append("&");
            }
            if (Checks.isNotEmpty(distinctId)) {
                sb.append("_distinct_id=");
                sb.append(distinctId);
                sb.append("&");
            }
            if (Checks.isNotEmpty(eventId)) {
                sb.append("_event_id=");
                sb.append(eventId);
                sb.append("&");
            }
            if (Checks.isNotEmpty(eventName)) {
                sb.append("_event_name=");
                sb.append(eventName);
                sb.append("&");
            }
            if (Checks.isNotEmpty(sessionId)) {
                sb.append("_session_id=");
                sb.append(sessionId);
                sb.append("&");
            }
            // A missing "_ts" becomes 0 through optLong, so the text always contains at least
            // "_ts=0&".
            sb.append("_ts=");
            sb.append(timestamp);
            sb.append("&");
            if (Checks.isNotEmpty(visitorId)) {
                sb.append("_visitor_id=");
                sb.append(visitorId);
            }
        } catch (Exception e) {
            ErrorReporter.trackLogRecord(20005, e.toString(), null, "SolarEngineSDK.Api", "setSignText()", 0);
            e.toString();
            EngineRegistry.instance.logger().getClass();
            sb = null;
        }
        return sb == null ? "" : Lazies.sign(new String(sb), Lazies.signKey());
    }

    /**
     * Uses the same field order as buildSignTextWithAppKey, but never reads "_event_type" and
     * always writes the literal key string. It has no catch block, so any exception propagates to
     * the caller.
     */
    public static String buildSignTextFixedKey(JSONObject json) {
        StringBuilder sb = new StringBuilder();
        String eventName = json.optString("_event_name");
        String eventId = json.optString("_event_id");
        String distinctId = json.optString("_distinct_id");
        String sessionId = json.optString("_session_id");
        String visitorId = json.optString("_visitor_id");
        String accountId = json.optString("_account_id");
        long timestamp = json.optLong("_ts");
        if (Checks.isNotEmpty(accountId)) {
            ExceptionFormatter.appendStrings(sb, "_account_id=", accountId, "&");
        }
        if (Checks.isNotEmpty("APP_KEY_PLACEHOLDER")) {
            sb.append("_appkey=APP_KEY_PLACEHOLDER&");
        }
        if (Checks.isNotEmpty(distinctId)) {
            ExceptionFormatter.appendStrings(sb, "_distinct_id=", distinctId, "&");
        }
        if (Checks.isNotEmpty(eventId)) {
            ExceptionFormatter.appendStrings(sb, "_event_id=", eventId, "&");
        }
        if (Checks.isNotEmpty(eventName)) {
            ExceptionFormatter.appendStrings(sb, "_event_name=", eventName, "&");
        }
        if (Checks.isNotEmpty(sessionId)) {
            ExceptionFormatter.appendStrings(sb, "_session_id=", sessionId, "&");
        }
        ExceptionFormatter.appendWithLong(sb, "_ts=", timestamp, "&");
        if (Checks.isNotEmpty(visitorId)) {
            sb.append("_visitor_id=");
            sb.append(visitorId);
        }
        return Lazies.sign(new String(sb), Lazies.signKey());
    }

    /**
     * Builds the text that addSignature and uploadRecordsWithSignature store as "_si"; its body
     * matches buildSignText field for field.
     */
    public static String buildSignTextWithAppKey(JSONObject json) {
        StringBuilder sb;
        try {
            sb = new StringBuilder();
            int eventType = json.optInt("_event_type");
            String eventName = json.optString("_event_name");
            String eventId = json.optString("_event_id");
            String distinctId = json.optString("_distinct_id");
            String sessionId = json.optString("_session_id");
            String visitorId = json.optString("_visitor_id");
            String accountId = json.optString("_account_id");
            long timestamp = json.optLong("_ts");
            if (Checks.isNotEmpty(accountId)) {
                sb.append("_account_id=");
                sb.append(accountId);
                sb.append("&");
            }
            String appKey = (eventType == -1 && eventName.equals("sdkRCRequestCost")) ? "APP_KEY_PLACEHOLDER" : json.optString("_appkey");
            if (Checks.isNotEmpty(appKey)) {
                sb.append("_appkey=");
                sb.append(appKey);
                sb.append("&");
            }
            if (Checks.isNotEmpty(distinctId)) {
                sb.append("_distinct_id=");
                sb.append(distinctId);
                sb.append("&");
            }
            if (Checks.isNotEmpty(eventId)) {
                sb.append("_event_id=");
                sb.append(eventId);
                sb.append("&");
            }
            if (Checks.isNotEmpty(eventName)) {
                sb.append("_event_name=");
                sb.append(eventName);
                sb.append("&");
            }
            if (Checks.isNotEmpty(sessionId)) {
                sb.append("_session_id=");
                sb.append(sessionId);
                sb.append("&");
            }
            sb.append("_ts=");
            sb.append(timestamp);
            sb.append("&");
            if (Checks.isNotEmpty(visitorId)) {
                sb.append("_visitor_id=");
                sb.append(visitorId);
            }
        } catch (Exception e) {
            ErrorReporter.trackLogRecord(20005, e.toString(), null, "SolarEngineSDK.Api", "setSignText()", 0);
            e.toString();
            EngineRegistry.instance.logger().getClass();
            sb = null;
        }
        return sb == null ? "" : Lazies.sign(new String(sb), Lazies.signKey());
    }

    /**
     * Does nothing for an empty batch or when the "install_send" preference is already true. For
     * each _appInstall record, it stores install_send as false and install_state as 102, then logs
     * that record with the given code and message.
     */
    public static void sendInstallFailedRecords(int i, String str, ArrayList records) {
        if (records.size() <= 0 || PreInitStore.prefs.getBoolean("install_send", false)) {
            return;
        }
        Iterator it = records.iterator();
        while (it.hasNext()) {
            EventInfo eventInfo = (EventInfo) it.next();
            if (eventInfo.eventName.equals("_appInstall")) {
                PreInitStore.putBoolean("install_send", false);
                PreInitStore.putInt("install_state", 102);
                ErrorReporter.logTrackEvent(i, str, eventInfo, "SolarEngineSDK.Api", "sendInstallFailedRecord()");
            }
        }
    }

    /**
     * The next attempt number is i + 1. When maxRetryCount is zero or negative, the limit is 2: i
     * = 1 resubmits as attempt 2, and i = 2 gives 3, so the batch is not resubmitted. Past the
     * limit, stored record-log states are set to 3 only when failedRecordPolicy is 1.
     */
    public static void retryUpload(EventUploadClient client, ArrayList records, int i) {
        int i2 = i + 1;
        int maxRetries = EngineRegistry.instance.config().maxRetryCount;
        if (i2 <= (maxRetries <= 0 ? 2 : maxRetries)) {
            // The resubmitted batch runs on this client's own pool, not on the calling thread.
            client.executor.submit(new DispatchTask(client, records, i2, 5, false));
        } else {
            if (EngineRegistry.instance.config().failedRecordPolicy == 1) {
                SdkRuntime.dbManager.updateRecordLogStates(3, records);
            }
        }
    }

    /**
     * Signs each record with buildSignTextFixedKey and posts the batch to the configured receiver
     * URL, or to a built-in default when that is empty. A record whose payload does not parse
     * stays unsigned in the list. It is then left out of the JSON array, but the AdapterHolder
     * callback still receives the full records list and i.
     */
    public void uploadRecordsFixedKey(int i, ArrayList records) {
        ArrayList signedRecords = new ArrayList();
        Iterator it = records.iterator();
        while (it.hasNext()) {
            EventInfo eventInfo = (EventInfo) it.next();
            try {
                JSONObject json = new JSONObject(eventInfo.payload);
                String signTextFixedKey = buildSignTextFixedKey(json);
                JSONObject properties = json.optJSONObject("properties");
                if (Checks.isNotEmpty(signTextFixedKey) && Checks.isPresent(properties)) {
                    properties.put("_si", signTextFixedKey);
                }
                eventInfo.payload = json.toString();
                signedRecords.add(eventInfo);
            } catch (JSONException ignored) {
                signedRecords.add(eventInfo);
            }
        }
        JSONArray array = new JSONArray();
        for (int i2 = 0; i2 < signedRecords.size(); i2++) {
            try {
                // Each payload is parsed a second time; a failure here drops only that record from
                // the request body.
                array.put(new JSONObject(((EventInfo) signedRecords.get(i2)).payload));
            } catch (JSONException e) {
                EngineRegistry.instance.logger().logError(e);
            }
        }
        EngineRegistry.instance.logger().getClass();
        array.toString();
        // No request is made when no payload produced valid JSON, which includes an empty input
        // list.
        if (array.length() > 0) {
            StringBuilder sb = new StringBuilder();
            EngineRegistry.instance.options.getClass();
            String baseUrl = EngineRegistry.instance.config().receiverUrl;
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = "https://vg-api-receiver.detailroi.com/";
            }
            // A slash is added only when missing, so a base with or without a trailing slash
            // yields the same path "…/datareceiver/receive/v1/api".
            String url = ExceptionFormatter.appendToString(sb, !baseUrl.endsWith("/") ? baseUrl.concat("/") : baseUrl, "datareceiver/receive/v1/api");
            int timeoutSeconds = EngineRegistry.instance.config().timeoutSeconds;
            UploadRequest request = UploadRequest.create();
            request.url = url;
            // Converts seconds to milliseconds: a configured 30 becomes 30000, and zero or
            // negative falls back to 60000.
            request.setTimeout(timeoutSeconds > 0 ? timeoutSeconds * 1000 : 60000);
            request.setBody(array.toString().replaceAll("\n", ""));
            ForwardNotifier.getInstance().request(request, new AdapterHolder(this, records, i));
            return;
        }
        EngineRegistry.instance.logger().getClass();
    }

    /**
     * Works like uploadRecordsFixedKey, with three differences: it signs with
     * buildSignTextWithAppKey, reports parse failures with code 20001, and sends to
     * BuildConfig.uploadUrl(). The original records list goes to the response callback built here.
     */
    public void uploadRecordsWithSignature(ArrayList records) {
        ArrayList signedRecords = new ArrayList();
        Iterator it = records.iterator();
        while (it.hasNext()) {
            EventInfo eventInfo = (EventInfo) it.next();
            try {
                JSONObject json = new JSONObject(eventInfo.payload);
                String signTextWithAppKey = buildSignTextWithAppKey(json);
                JSONObject properties = json.optJSONObject("properties");
                if (Checks.isNotEmpty(signTextWithAppKey) && Checks.isPresent(properties)) {
                    properties.put("_si", signTextWithAppKey);
                }
                eventInfo.payload = json.toString();
                signedRecords.add(eventInfo);
            } catch (JSONException e) {
                ErrorReporter.trackLogRecord(20001, e.toString(), null, "SolarEngineSDK.Api", "setSignText()", 0);
                signedRecords.add(eventInfo);
            }
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < signedRecords.size(); i++) {
            try {
                array.put(new JSONObject(((EventInfo) signedRecords.get(i)).payload));
            } catch (JSONException e2) {
                EngineRegistry.instance.logger().logError(e2);
            }
        }
        EngineRegistry.instance.logger().getClass();
        array.toString();
        if (array.length() > 0) {
            String url = BuildConfig.uploadUrl();
            int timeoutSeconds = EngineRegistry.instance.config().timeoutSeconds;
            UploadRequest request = UploadRequest.create();
            request.url = url;
            request.setTimeout(timeoutSeconds > 0 ? timeoutSeconds * 1000 : 60000);
            request.setBody(array.toString().replaceAll("\n", ""));
            ForwardNotifier.getInstance().request(request, new SolarConfig(18, this, records, false));
            return;
        }
        EngineRegistry.instance.logger().getClass();
    }

    /**
     * Signs and uploads a single record. Only the signing and array building hold this client's
     * lock, so the network request is issued outside it. The AdEventHandler callback receives the
     * record itself.
     */
    public void uploadSingleRecord(EventInfo eventInfo) {
        JSONArray array;
        synchronized (this) {
            addSignature(eventInfo);
            array = new JSONArray();
            try {
                array.put(new JSONObject(eventInfo.payload));
            } catch (JSONException e) {
                EngineRegistry.instance.logger().logError(e);
            }
        }
        EngineRegistry.instance.logger().getClass();
        array.toString();
        // If the payload is not valid JSON, the array stays empty and no request is sent.
        if (array.length() > 0) {
            String url = BuildConfig.uploadUrl();
            int timeoutSeconds = EngineRegistry.instance.config().timeoutSeconds;
            UploadRequest request = UploadRequest.create();
            request.url = url;
            request.setTimeout(timeoutSeconds > 0 ? timeoutSeconds * 1000 : 60000);
            request.setBody(array.toString().replaceAll("\n", ""));
            ForwardNotifier.getInstance().request(request, new AdEventHandler(eventInfo, 15));
            return;
        }
        EngineRegistry.instance.logger().getClass();
    }
}
