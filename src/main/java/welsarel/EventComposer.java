/*
 * Turns a TrackEvent into the JSON payload it carries, with the layout picked by a type code fixed
 * at construction. buildEvent switches on that code; most branches overwrite the event name, fill
 * a JSONObject with _type, _ts, _event_id, _event_type, Lazies.addCommonFields output, the name
 * and merged and extra properties, attach it as eventJson and then call
 * EventPropertyUtils.finalizeEvent. filterEvent acts only for code 4, attaching the app-end JSON
 * without finalizing it; composeAppEnd serves both methods for that code and composeCustomEvent
 * serves code 19. Build errors are logged, some also go to ErrorReporter.trackLogRecord, and many
 * branches then return null instead of the event.
 */
package welsarel;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles one type code; both overridden methods work on the TrackEvent passed in and
 * return that same object, mutated, or null where the branch drops it.
 */
public final class EventComposer extends ReflectionProxy {
    /**
     * Type code read by every call to filterEvent and buildEvent; codes 0 to 19 each have a branch
     * in buildEvent and any other value falls to the user-set branch. Only the constructor assigns
     * it.
     */
    public final int eventType;

    /**
     * Builds the app-end JSON and returns it without attaching it to the event or changing
     * event.eventName, so callers set the name and eventJson themselves. On JSONException it
     * reports through ErrorReporter.trackLogRecord, logs and returns null.
     */
    public static JSONObject composeAppEnd(TrackEvent event) {
        JSONObject composedJson = new JSONObject();
        try {
            // This key order (_type, _ts, _event_id, _event_type, common fields, _event_name,
            // properties, extras) is repeated in composeCustomEvent and in most branches of
            // buildEvent.
            composedJson.put("_type", "event");
            composedJson.put("_ts", event.timestamp);
            composedJson.put("_event_id", event.eventId);
            // _event_type 1 is shared with the install and start branches.
            composedJson.put("_event_type", 1);
            Lazies.addCommonFields(composedJson, event);
            composedJson.put("_event_name", "_appEnd");
            // Only the base properties are merged; event.properties is ignored for app-end
            // payloads, as it is for install, start and delete.
            EventPropertyUtils.mergeInto(composedJson, EventPropertyUtils.getBaseProperties(event));
            EventPropertyUtils.addExtraProperties(composedJson, event);
            return composedJson;
        } catch (JSONException exception) {
            // Returning null here makes both filterEvent and buildEvent return null for code 4.
            ErrorReporter.trackLogRecord(20001, exception.toString(), event, "SolarEngineSDK.TrackerEventAppEnd",
                    "composeProperties()", 0);
            TrackingSdk.app.getLogger().logError(exception);
            return null;
        }
    }

    /**
     * Handles code 19: keeps the caller's event name and writes _event_type 4 for every name,
     * unlike code 16, which maps one name to -1 and passes true to getProperties. Any Exception
     * during the build is only logged, not reported, and the method returns null; on success the
     * event gets the JSON and is finalized.
     */
    private final TrackEvent composeCustomEvent(TrackEvent event) {
        event.eventName = event.eventName;
        JSONObject composedJson = new JSONObject();
        try {
            composedJson.put("_type", "event");
            composedJson.put("_ts", event.timestamp);
            composedJson.put("_event_id", event.eventId);
            composedJson.put("_event_type", 4);
            Lazies.addCommonFields(composedJson, event);
            composedJson.put("_event_name", event.eventName);
            // Base properties are combined with the caller's event.properties through
            // getProperties before being merged; the third argument is false here, as in most
            // named branches.
            EventPropertyUtils.mergeInto(composedJson,
                    EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
            EventPropertyUtils.addExtraProperties(composedJson, event);
        } catch (Exception exception) {
            TrackingSdk.app.getLogger().logError(exception);
            composedJson = null;
        }
        if (composedJson == null) {
            return null;
        }
        // eventJson is set before finalizeEvent so that call receives the event with its composed
        // payload attached; every finalizing branch keeps this order.
        event.eventJson = composedJson;
        EventPropertyUtils.finalizeEvent(event);
        SdkLogger logger = TrackingSdk.app.getLogger();
        event.eventJson.toString();
        logger.getClass();
        return event;
    }

    @Override
    public TrackEvent filterEvent(TrackEvent event) {
        TrackEvent result = event;
        switch (this.eventType) {
            case 4: {
                // composeAppEnd writes _appEnd into the JSON only, so the event's own name field
                // is set here.
                event.eventName = "_appEnd";
                JSONObject composedJson = composeAppEnd(event);
                if (composedJson == null) {
                    result = null;
                } else {
                    event.eventJson = composedJson;
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                }
                return result;
            }
            default:
                return result;
        }
    }

    @Override
    public final TrackEvent buildEvent(TrackEvent event) {
        switch (this.eventType) {
            // _appCrash branch, _event_type 2. A JSONException is logged, not reported, and
            // composedJson is not cleared, so this branch returns the event rather than null on
            // JSON errors.
            case 0: {
                event.eventName = "_appCrash";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 2);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appCrash");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    TrackingSdk.app.getLogger().logError(exception);
                }
                // Attached even after a JSONException, so the event carries whatever keys were
                // filled before the failure.
                event.eventJson = composedJson;
                EventPropertyUtils.finalizeEvent(event);
                SdkLogger logger = TrackingSdk.app.getLogger();
                event.eventJson.toString();
                logger.getClass();
                return event;
            }
            // _abtesting_shunt branch, same layout as _appCrash with _event_type 2, but a
            // JSONException is reported under its own tag and the event is dropped by returning
            // null.
            case 1: {
                event.eventName = "_abtesting_shunt";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 2);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_abtesting_shunt");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event,
                            "SolarEngineSDK.TrackerEventAbtestShunt", "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                TrackEvent result;
                if (composedJson == null) {
                    result = null;
                } else {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // _appAttr branch: _event_type 3; a failure is reported under the
            // SE.TrackerEventAppAttr tag and null is returned.
            case 2: {
                event.eventName = "_appAttr";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 3);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appAttr");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event, "SE.TrackerEventAppAttr",
                            "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                TrackEvent result;
                if (composedJson == null) {
                    result = null;
                } else {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // _appClick branch, _event_type 3. result starts as null and is set only once the JSON
            // is built, so a JSONException, which is logged but not reported, yields null.
            case 3: {
                event.eventName = "_appClick";
                JSONObject composedJson = new JSONObject();
                TrackEvent result = null;
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 3);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appClick");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                if (composedJson != null) {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // Shares composeAppEnd with filterEvent but also finalizes the event; a failed build
            // returns null.
            case 4: {
                event.eventName = "_appEnd";
                JSONObject composedJson = composeAppEnd(event);
                TrackEvent result;
                if (composedJson == null) {
                    result = null;
                } else {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // _appImp branch, _event_type 3; a failure is reported and logged, then null is
            // returned.
            case 5: {
                event.eventName = "_appImp";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 3);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appImp");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event,
                            "SolarEngineSDK.TrackerEventAppImpression", "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                TrackEvent result;
                if (composedJson == null) {
                    result = null;
                } else {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // _appInstall branch: _event_type 1 and, like app end and start, only base properties.
            // A failed build returns null before any first-activation bookkeeping runs.
            case 6: {
                event.eventName = "_appInstall";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 1);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appInstall");
                    EventPropertyUtils.mergeInto(composedJson, EventPropertyUtils.getBaseProperties(event));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event,
                            "SolarEngineSDK.TrackerEventAppInstall", "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                TrackEvent result;
                if (composedJson == null) {
                    result = null;
                } else {
                    event.eventJson = composedJson;
                    // Read directly from the shared preferences with false as default, so a device
                    // with no stored flag counts as not yet tracked.
                    boolean installTracked = PreInitStore.preferences.getBoolean("is_track_appinstall", false);
                    // Record the first activation time only once per install
                    if (TextUtils.isEmpty(PreInitStore.getString("first_activation_time")) && !installTracked) {
                        // The flag is written before the distinct id is touched, so the block runs
                        // at most once while the flag stays stored, even when the distinct id is
                        // empty or cannot be parsed and first_activation_time is never written.
                        PreInitStore.putBoolean("is_track_appinstall", true);
                        AnalyticsHolder analyticsInstance = TrackingSdk.app;
                        // The distinct id record is held as a JSON string; an empty value skips
                        // the update entirely.
                        String distinctId = DistinctIdStore.getInstance(analyticsInstance.app).read();
                        if (!TextUtils.isEmpty(distinctId)) {
                            try {
                                // A stored string that is not a JSON object throws JSONException,
                                // which is logged, leaving both the record and
                                // first_activation_time unchanged.
                                JSONObject distinctIdJson = new JSONObject(distinctId);
                                // The timestamp is stored as text in both places: an event with
                                // timestamp 123456 writes "123456" into firstActivationTime and
                                // into first_activation_time.
                                distinctIdJson.put("firstActivationTime", String.valueOf(event.timestamp));
                                DistinctIdStore.getInstance(analyticsInstance.app).write(distinctIdJson.toString());
                                // Written only after the distinct id record is saved; once
                                // non-empty it also keeps this block from running again.
                                PreInitStore.putString("first_activation_time", String.valueOf(event.timestamp));
                            } catch (JSONException exception) {
                                TrackingSdk.app.getLogger().logError(exception);
                            }
                        }
                    }
                    // Finalization proceeds whether or not the activation time was recorded.
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // _appLogin branch, _event_type 3. It catches any Exception, reports and logs it, but
            // keeps composedJson, so the event is returned with whatever was filled before the
            // failure.
            case 7: {
                event.eventName = "_appLogin";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 3);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appLogin");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (Exception exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event,
                            "SolarEngineSDK.TrackerEventAppLogin", "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                }
                event.eventJson = composedJson;
                EventPropertyUtils.finalizeEvent(event);
                SdkLogger logger = TrackingSdk.app.getLogger();
                event.eventJson.toString();
                logger.getClass();
                return event;
            }
            // _appOrder branch; same layout, _event_type 3 and error handling as _appLogin,
            // returning the event even after a failure.
            case 8: {
                event.eventName = "_appOrder";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 3);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appOrder");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (Exception exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event,
                            "SolarEngineSDK.TrackerEventAppOrder", "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                }
                event.eventJson = composedJson;
                EventPropertyUtils.finalizeEvent(event);
                SdkLogger logger = TrackingSdk.app.getLogger();
                event.eventJson.toString();
                logger.getClass();
                return event;
            }
            // _appPur branch, _event_type 3; unlike _appOrder it clears composedJson on any
            // Exception and returns null.
            case 9: {
                event.eventName = "_appPur";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 3);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appPur");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (Exception exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event,
                            "SolarEngineSDK.TrackerEventAppPurchase", "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                TrackEvent result;
                if (composedJson == null) {
                    result = null;
                } else {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // _appReEngagement branch; handles errors like _appLogin and never returns null from a
            // caught failure.
            case 10: {
                event.eventName = "_appReEngagement";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 3);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appReEngagement");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (Exception exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event,
                            "SolarEngineSDK.TrackerEventAppReEngagement", "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                }
                event.eventJson = composedJson;
                EventPropertyUtils.finalizeEvent(event);
                SdkLogger logger = TrackingSdk.app.getLogger();
                event.eventJson.toString();
                logger.getClass();
                return event;
            }
            // _appReg branch; same pattern as _appLogin, returning the partly built event after a
            // caught failure.
            case 11: {
                event.eventName = "_appReg";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 3);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appReg");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (Exception exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event,
                            "SolarEngineSDK.TrackerEventAppRegister", "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                }
                event.eventJson = composedJson;
                EventPropertyUtils.finalizeEvent(event);
                SdkLogger logger = TrackingSdk.app.getLogger();
                event.eventJson.toString();
                logger.getClass();
                return event;
            }
            // _appStart branch: _event_type 1 with base properties only; a JSONException is
            // reported and null is returned.
            case 12: {
                event.eventName = "_appStart";
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 1);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appStart");
                    EventPropertyUtils.mergeInto(composedJson, EventPropertyUtils.getBaseProperties(event));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    ErrorReporter.trackLogRecord(20001, exception.toString(), event,
                            "SolarEngineSDK.TrackerEventAppStart", "composeProperties()", 0);
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                TrackEvent result;
                if (composedJson == null) {
                    result = null;
                } else {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // _appViewScreen branch, _event_type 2; a JSONException is only logged and yields
            // null.
            case 13: {
                event.eventName = "_appViewScreen";
                JSONObject composedJson = new JSONObject();
                TrackEvent result = null;
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 2);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_appViewScreen");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                if (composedJson != null) {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // _applicationClick branch, separate from _appClick (code 3): _event_type 2 rather
            // than 3, with the same log-only failure handling that returns null.
            case 14: {
                event.eventName = "_applicationClick";
                JSONObject composedJson = new JSONObject();
                TrackEvent result = null;
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", 2);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_applicationClick");
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, false));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                if (composedJson != null) {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // Returned as given: no JSON is built and finalizeEvent is not called.
            case 15:
                return event;
            // Keeps the caller's event name. A null name makes the equals call throw inside the
            // try, and the Exception handler turns that into a null result.
            case 16: {
                event.eventName = event.eventName;
                JSONObject composedJson = new JSONObject();
                TrackEvent result = null;
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    // A name of sdkRCRequestCost gives _event_type -1; any other name gives 4.
                    if (event.eventName.equals("sdkRCRequestCost")) {
                        composedJson.put("_event_type", -1);
                    } else {
                        composedJson.put("_event_type", 4);
                    }
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", event.eventName);
                    EventPropertyUtils.mergeInto(composedJson,
                            EventPropertyUtils.getProperties(EventPropertyUtils.getBaseProperties(event), event.properties, true));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (Exception exception) {
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                if (composedJson != null) {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // _delete branch: _event_type -1, base properties only; a JSONException is logged and
            // null is returned.
            case 17: {
                event.eventName = "_delete";
                JSONObject composedJson = new JSONObject();
                TrackEvent result = null;
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", -1);
                    Lazies.addCommonFields(composedJson, event);
                    composedJson.put("_event_name", "_delete");
                    EventPropertyUtils.mergeInto(composedJson, EventPropertyUtils.getBaseProperties(event));
                    EventPropertyUtils.addExtraProperties(composedJson, event);
                } catch (JSONException exception) {
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                if (composedJson != null) {
                    event.eventJson = composedJson;
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            // Log-record branch. It skips Lazies.addCommonFields and addExtraProperties, taking
            // device data from ErrorReporter instead, and sets event.eventName only after the JSON
            // is built, so a failed build leaves the caller's name unchanged.
            case 18: {
                JSONObject composedJson = new JSONObject();
                try {
                    composedJson.put("_type", "event");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_event_id", event.eventId);
                    composedJson.put("_event_type", -1);
                    composedJson.put("_event_name", "sesdk_record_log");
                    ErrorReporter.addDeviceIdentifiers(composedJson);
                    JSONObject reportJson = ErrorReporter.buildDeviceInfoJson(event);
                    JSONObject customProperties = new JSONObject();
                    // Copy the device info entries into a fresh object
                    try {
                        // Device info is copied key by key; if the copy fails part way, the keys
                        // already copied are still merged and the build continues.
                        Iterator<String> keys = reportJson.keys();
                        while (keys.hasNext()) {
                            String reportKey = keys.next();
                            customProperties.put(reportKey, reportJson.get(reportKey));
                        }
                    } catch (JSONException exception) {
                        TrackingSdk.app.getLogger().logError(exception);
                    }
                    EventPropertyUtils.mergeInto(composedJson, customProperties);
                    JSONObject customJson = new JSONObject();
                    try {
                        // When Checks.isNonEmpty rejects customProperties, an empty object is
                        // still stored under custom_properties; a failure here is logged and the
                        // build continues with the fields already set.
                        JSONObject eventCustomProperties = event.customProperties;
                        if (Checks.isNonEmpty(eventCustomProperties)) {
                            Checks.copyInto(customJson, eventCustomProperties);
                        }
                        composedJson.put("custom_properties", customJson);
                    } catch (Exception exception) {
                        TrackingSdk.app.getLogger().logError(exception);
                    }
                } catch (JSONException exception) {
                    // Only a JSONException reaches this handler; the result becomes null and the
                    // event keeps its earlier name and payload.
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                TrackEvent result;
                if (composedJson == null) {
                    result = null;
                } else {
                    event.eventJson = composedJson;
                    event.eventName = "sesdk_record_log";
                    EventPropertyUtils.finalizeEvent(event);
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
            case 19:
                // Custom events are built by composeCustomEvent, which returns null on any build
                // failure.
                return composeCustomEvent(event);
            // Any code outside 0 to 19 builds a user-set record: _type userset, no _event_id,
            // _event_name or property merge, and no finalizeEvent call. Any Exception is logged
            // and yields null.
            default: {
                JSONObject composedJson = new JSONObject();
                TrackEvent result = null;
                try {
                    composedJson.put("_type", "userset");
                    composedJson.put("_ts", event.timestamp);
                    composedJson.put("_userset_type", null);
                    Lazies.addCommonFields(composedJson, event);
                    // Receives only the JSON, not the event, unlike the property helpers used by
                    // the event branches.
                    EventPropertyUtils.addUserSetProperties(composedJson);
                } catch (Exception exception) {
                    TrackingSdk.app.getLogger().logError(exception);
                    composedJson = null;
                }
                if (composedJson != null) {
                    event.eventJson = composedJson;
                    SdkLogger logger = TrackingSdk.app.getLogger();
                    event.eventJson.toString();
                    logger.getClass();
                    result = event;
                }
                return result;
            }
        }
    }

    public EventComposer(int i) {
        this.eventType = i;
    }
}
