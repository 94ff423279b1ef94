package com.brilano.sdk.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mediation SDK's entry point (the SDK is not served by any registry). Init
 * needs an app id and key and reports on the main thread; there are no networks behind it, so the
 * ad classes beside it serve placeholder ads. With the system property "standin.ads.fail" set to
 * "true" the ads fail to load, as with no fill.
 */
public final class ATSDK {
    private static final String VERSION_NAME = "standin-1.0";
    private static final Map<String, Object> deviceInformation = new HashMap<>();
    private static volatile boolean initialized;

    private ATSDK() {
    }

    public static String getSDKVersionName() {
        return VERSION_NAME;
    }

    public static boolean isCnSDK() {
        return false;
    }

    public static synchronized void setDeviceInformationData(Map<String, Object> data) {
        deviceInformation.clear();
        if (data != null) {
            deviceInformation.putAll(data);
        }
    }

    /** The SDK logs its integration status; the stand-in has nothing integrated to check. */
    public static void integrationChecking(Context context) {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context, String appId, String appKey, Object networkConfig, final ATSDKInitListener listener) {
        final boolean ok = context != null && appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        if (ok) {
            initialized = true;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFail("appId or appKey is empty");
            }
        });
    }
}
