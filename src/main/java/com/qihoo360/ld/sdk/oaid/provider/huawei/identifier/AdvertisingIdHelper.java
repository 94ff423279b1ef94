package com.qihoo360.ld.sdk.oaid.provider.huawei.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.qihoo360.ld.sdk.oaid.log.OaidLog;

/**
 * Entry points over AdvertisingIdClient: whether the identifier service is on the device, and the
 * id itself (getAdvertisingIdInfo never gives null, an all-zero id stands for none).
 */
public final class AdvertisingIdHelper {
    private static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";

    private AdvertisingIdHelper() {
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Intent intent = new Intent(AdvertisingIdClient.SERVICE_ACTION);
            intent.setPackage(AdvertisingIdClient.SERVICE_PACKAGE);
            PackageManager pm = context.getPackageManager();
            return pm != null && !pm.queryIntentServices(intent, 0).isEmpty();
        } catch (Exception e) {
            OaidLog.warn("AdIdHelper", "query service err: " + e.getClass().getSimpleName());
            return false;
        }
    }

    public static AdvertisingIdClient.Info loadAdvertisingIdInfo(Context context) {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }

    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        AdvertisingIdClient.Info info = loadAdvertisingIdInfo(context);
        return info != null ? info : new AdvertisingIdClient.Info(ZERO_ID, true);
    }
}
