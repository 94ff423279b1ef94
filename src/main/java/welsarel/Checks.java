package welsarel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Small checks shared by the app and its SDK code: null and emptiness tests, argument checks, and a
 * few one-step helpers (map and JSON copies, the foreground-service notification, a stored flag).
 */
public final class Checks {
    /** Channel of the notification that service.ForegroundService posts. */
    public static final String FOREGROUND_CHANNEL_ID = "foreground_service";

    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean notNull(Object value) {
        return isNotNull(value);
    }

    public static boolean isPresent(Object value) {
        return isNotNull(value);
    }

    public static boolean isAvailable(Object value) {
        return isNotNull(value);
    }

    public static boolean isValidObject(Object value) {
        return isNotNull(value);
    }

    /** True for text that is neither null nor empty. */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean hasText(String text) {
        return isNotEmpty(text);
    }

    public static boolean isSafeText(String text) {
        return isNotEmpty(text);
    }

    /** True for a JSON object that is there and has at least one entry. */
    public static boolean isNonEmpty(JSONObject json) {
        return json != null && json.length() > 0;
    }

    /** Puts every entry of source into target, replacing entries of the same name. */
    public static void copyInto(JSONObject target, JSONObject source) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.put(key, source.get(key));
        }
    }

    /** A modifiable copy of the map, in its iteration order. */
    public static <K, V> Map<K, V> copyMap(Map<K, V> map) {
        return new LinkedHashMap<>(map);
    }

    /** The flag stored under key in the SDK's pre-init store; false when never stored. */
    public static boolean getFlag(String key) {
        return PreInitStore.getPrefs().getBoolean(key, false);
    }

    /** The day of the UTC instant, in the locale's medium date form, its spaces made non-breaking. */
    public static String formatDate(long millis) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis)).replace(' ', '\u00a0');
    }

    /**
     * The notification of the foreground service: titled with the app's name, on a low-importance
     * channel (created here on Android 8 and later). The caller sets icon, time, flags and intent.
     */
    public static Notification createNotification(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence appName = context.getPackageManager().getApplicationLabel(info);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(
                        new NotificationChannel(FOREGROUND_CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, FOREGROUND_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setContentTitle(appName)
                .setSmallIcon(info.icon)
                .setOngoing(true)
                .build();
    }

    /**
     * The attributes of an ad impression report; null when a value is rejected (a revenue that
     * is not a finite number).
     */
    public static JSONObject impressionJson(String adPlatform, String mediationPlatform, String adId, int adType,
            String currencyType, String appId, double adRevenue, boolean renderSuccess) {
        try {
            JSONObject json = new JSONObject();
            json.put("_ad_platform", adPlatform);
            json.put("_mediation_platform", mediationPlatform);
            json.put("_ad_id", adId);
            json.put("_ad_type", adType);
            json.put("_currency_type", currencyType);
            json.put("_ad_app_id", appId);
            json.put("_ecpm", adRevenue);
            json.put("_is_rendered", renderSuccess);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The attributes of a purchase report; null when a value is rejected (an amount that is not a
     * finite number).
     */
    public static JSONObject purchaseJson(String orderId, String payType, String productName, String productId,
            int productNum, String currencyType, int payStatus, String failReason, double payAmount) {
        try {
            JSONObject json = new JSONObject();
            json.put("_order_id", orderId);
            json.put("_pay_type", payType);
            json.put("_product_name", productName);
            json.put("_product_id", productId);
            json.put("_product_num", productNum);
            json.put("_currency_type", currencyType);
            json.put("_pay_status", payStatus);
            json.put("_fail_reason", failReason);
            json.put("_pay_amount", payAmount);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
