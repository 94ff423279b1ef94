/*
 * Exposes a WebView JavaScript bridge method that takes a scheme URI, pulls a callback function
 * name from its query, gathers app, identity and device fields into JSON, and evaluates a script
 * that calls that function with the JSON. Input is rejected, in order, when the URI is empty, when
 * it lacks the expected scheme prefix, or when no function name is found. Each rejection falls
 * through to one shared 20010 log record carrying its message. An accepted name logs 20011,
 * followed by 20012 and evaluation of the script, or by 20013 when the JSON could not be built.
 */
package welsarel;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsAppInterface {
  /**
   * Set only after a non-empty funcName is parsed, so it keeps the last accepted name across
   * calls, and rejected calls leave it unchanged.
   */
  public String jsFunction;

  @JavascriptInterface
  public void getSEAppData(String schemeUri) {
    // Stays empty unless the JSON builds, and the emptiness check before evaluation relies on this
    // default.
    String resultData = "";
    AnalyticsHolder holder = AnalyticsKt.analytics;
    holder.logger();
    String failMessage;

    if (TextUtils.isEmpty(schemeUri)) {
      holder.logger();
      failMessage = "get Js scheme is null";
    } else if (!schemeUri.startsWith("sesdk://interface/getSEAppData")) {
      holder.logger();
      failMessage = "scheme is illegal";
    } else {
      String jsLocalFunction = "";
      try {
        // Takes the first funcName pair in the query, so "funcName=cb&x=1" splits on & and then =
        // to give cb. A pair such as "funcName=a=b" splits into three parts and is skipped. A
        // malformed URI is caught, which leaves the name empty so the call ends as a js function
        // is null failure.
        String queryParam = new URI(schemeUri).getQuery();
        if (Checks.isSafeText(queryParam)) {
          String[] keyValue = queryParam.split("&");
          for (String param : keyValue) {
            String[] split = param.split("=");
            if (split.length == 2 && split[0].equals("funcName")) {
              jsLocalFunction = split[1];
              break;
            }
          }
        }
      } catch (Exception e) {
        AnalyticsKt.analytics.logger().logException(e);
      }
      if (!TextUtils.isEmpty(jsLocalFunction)) {
        jsFunction = jsLocalFunction;
        ErrorReporter.trackLogRecord(
            20011,
            HashUtil.buildMessage("get js request success! jsFunction :", jsLocalFunction),
            null,
            "SolarEngineSDK.SEJsAppInterface",
            "getSEAppData()",
            0);
        JSONObject dataObject = null;
        try {
          AnalyticsHolder analytics = AnalyticsKt.analytics;
          Context context = analytics.context;
          dataObject = new JSONObject();

          // appKey
          String appKey = analytics.appKey;
          // Each identifier is added only when non-empty, so the receiving script must treat these
          // keys as optional.
          if (Checks.isNotEmpty(appKey)) {
            dataObject.put("_appkey", appKey);
          }
          // accountId
          analytics.identityStore();
          String accountId = IdentityStore.getAccountId();
          if (Checks.isNotEmpty(accountId)) {
            dataObject.put("_account_id", accountId);
          }
          // visitorId
          analytics.identityStore();
          String visitorId = IdentityStore.getVisitorId();
          if (Checks.isNotEmpty(visitorId)) {
            dataObject.put("_visitor_id", visitorId);
          }
          // sessionId
          String sessionId = analytics.sessionId;
          if (Checks.isNotEmpty(sessionId)) {
            dataObject.put("_session_id", sessionId);
          }
          // uuid
          analytics.config();
          String uuid = ConfigStore.read("UUID");
          if (Checks.isNotEmpty(uuid)) {
            dataObject.put("_uuid", uuid);
          }
          // adid
          String adid = ConfigStore.read("adid");
          if (Checks.isNotEmpty(adid)) {
            dataObject.put("_gaid", adid);
          }
          // androidId
          String androidId = ConfigStore.read("android_id");
          if (Checks.isNotEmpty(androidId)) {
            dataObject.put("_android_id", androidId);
          }
          // packageType
          dataObject.put("_package_type", 2);
          // distinctID
          try {
            HashMap<String, Object> distinctIdMap = DistinctIdReset.getDistinctIdMap();
            String distinctId = (String) distinctIdMap.get("distinctId");
            int distinctIdType = (int) distinctIdMap.get("distinctIdType");
            if (Checks.isNotEmpty(distinctId) && Checks.isSafeText(distinctId)) {
              dataObject.put("_distinct_id", distinctId.trim());
              dataObject.put("_distinct_id_type", distinctIdType);
            }
          } catch (Exception ignore) {
          }
          dataObject.put("_out", System.currentTimeMillis());
          // Wall-clock now minus time since boot gives the boot moment in epoch milliseconds:
          // 5,000,000 minus 3,600,000 gives 1,400,000.
          dataObject.put(
              "_upt", System.currentTimeMillis() - SystemClock.elapsedRealtime());

          // Device and app attributes go in a nested object, not at the top level.
          JSONObject properties = new JSONObject();
          properties.put("_language", Locale.getDefault().getLanguage());
          properties.put("_locale", DistinctIdReset.getLocaleString());
          properties.put("_time_zone", DistinctIdReset.getTimeZoneOffset());
          // A null manufacturer becomes empty and is then omitted.
          String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
          if (Checks.isNotEmpty(manufacturer)) {
            properties.put("_manufacturer", manufacturer);
          }
          properties.put("_platform", 1);
          properties.put("_os_version", Build.VERSION.RELEASE);
          properties.put("_screen_height", DistinctIdReset.getScreenHeight(context));
          properties.put("_screen_width", DistinctIdReset.getScreenWidth(context));

          String deviceModel = "";
          try {
            deviceModel = Build.BRAND + Build.MODEL;
          } catch (Exception ignore) {
          }
          properties.put("_device_model", deviceModel);
          properties.put("_device_type", DistinctIdReset.isTablet(context)? 2: 1);
          properties.put("_network_type", ViewExt.getNetworkType(context));
          properties.put("_app_version", DistinctIdReset.getVersionName(context));
          properties.put(
              "_app_version_code", String.valueOf(DistinctIdReset.getVersionCode(context)));
          // A null context yields a null value, and JSONObject.put with null removes the key, so
          // _package_name is then absent.
          properties.put("_package_name", null == context ? null : context.getPackageName());
          properties.put("_app_name", DistinctIdReset.getAppLabel(context));

          AnalyticsKt.analytics.identityStore();
          properties.put(
              "_channel", TextUtils.isEmpty(null) ? DistinctIdReset.readChannelMetaData(context) : null);

          properties.put("_lib", 1);
          properties.put("_lib_version", "1.2.7.8");
          dataObject.put("properties", properties);

        } catch (JSONException ignore) {
          // A JSONException anywhere above discards the partial object, so resultData stays empty
          // and the 20013 record is logged.
          dataObject = null;
        }
        if (dataObject != null) {
          resultData = dataObject.toString();
        }

        if (Checks.isNotEmpty(resultData)) {
          // The script text is built from the function name, an opening quote and parenthesis, the
          // JSON, and a closing quote and parenthesis. If that text fails the isSafeText check,
          // nothing is evaluated and no log record marks the case.
          String localJsFunction = LogUtils.buildScript(jsLocalFunction, "('", resultData, "')");
          if (Checks.isSafeText(localJsFunction)) {
            ErrorReporter.trackLogRecord(
                20012,
                HashUtil.buildMessage("send appData to js success! jsCode :", localJsFunction),
                null,
                "SolarEngineSDK.SEJsAppInterface",
                "webviewEvaluateJs()",
                0);
            NetworkReporter.evaluateJs(localJsFunction);
          }
        } else {
          ErrorReporter.trackLogRecord(
              20013,
              "send appData to js failed! app data compose failed!",
              null,
              "SolarEngineSDK.SEJsAppInterface",
              "getSEAppData()",
              0);
        }
        // Returning here limits the shared 20010 record below to the three rejection paths.
        return;
      }
      AnalyticsKt.analytics.logger();
      failMessage = "js function is null";
    }
    ErrorReporter.trackLogRecord(
        20010,
        failMessage,
        null,
        "SolarEngineSDK.SEJsAppInterface",
        "getSEAppData()",
        0);
  }
}
