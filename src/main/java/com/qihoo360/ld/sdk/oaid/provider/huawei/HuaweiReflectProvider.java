package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.callback.OaidCallback;
import com.qihoo360.ld.sdk.oaid.callback.OaidException;
import com.qihoo360.ld.sdk.oaid.log.OaidLog;

import java.lang.reflect.Method;

/**
 * Uses the host app's own copy of the vendor ads-identifier client when one is on the class path,
 * found by reflection; without it the strategy is not supported.
 */
public final class HuaweiReflectProvider implements HuaweiStrategy {
    private static final String CLIENT = "com.huawei.hms.ads.identifier.AdvertisingIdClient";
    private final String logTag = "HuaweiReflectProvider";
    private Context context;

    @Override
    public final boolean isSupported(Context context) {
        this.context = context;
        if (context == null) {
            return false;
        }
        try {
            Class<?> client = Class.forName(CLIENT);
            Method available = client.getMethod("isAdvertisingIdAvailable", Context.class);
            boolean result = Boolean.TRUE.equals(available.invoke(null, context));
            OaidLog.debug(logTag, "isSupported: " + result);
            return result;
        } catch (Throwable e) {
            OaidLog.debug(logTag, "isSupported e: " + e);
            return false;
        }
    }

    @Override
    public final void requestOaid(OaidCallback getter) {
        if (context == null || getter == null) {
            OaidLog.error(logTag, " context or getter is null");
            return;
        }
        try {
            Class<?> client = Class.forName(CLIENT);
            Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            if (info == null) {
                throw new OaidException("oaid is null");
            }
            Object id = info.getClass().getMethod("getId").invoke(info);
            if (id == null || id.toString().length() == 0) {
                throw new OaidException("oaid is null");
            }
            OaidLog.debug(logTag, "success: " + id);
            getter.onSuccess(id.toString());
        } catch (Throwable e) {
            OaidLog.error(logTag, "requestOaid e: " + e);
            getter.onFailure(101, e instanceof Exception ? (Exception) e : new OaidException(String.valueOf(e)));
        }
    }
}
