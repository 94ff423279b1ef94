/*
 * Generic strategy that reads the ID through AdvertisingIdClient. isSupported must run first
 * because it stores the context that request needs. A successful lookup is cached in the instance,
 * so later requests answer without querying the client again.
 */
package com.qihoo360.ld.sdk.oaid.provider.strategy;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.provider.strategy.impl.advertising.client.AdvertisingIdClient;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

import java.io.IOException;

// 通用oaid策略
public final class AdvertisingIdStrategy implements Strategy {
    private Context context;
    private String tag = "AdvertisingIdClientHelper";
    private AdvertisingIdClient.AdvertisingIdInfo cachedInfo = null;

    @Override
    public boolean isSupported(Context context) {
        // Kept for request; without this call, request logs an error and returns without invoking
        // the callback.
        this.context = context;
        boolean result = AdvertisingIdClient.isAdvertisingIdAvailable(context);
        OaidLog.debug(tag, "isSupported: " + result);
        return result;
    }

    @Override
    public void request(OaidCallback callback) throws IOException {
        if (context == null || callback == null) {
            OaidLog.error(tag, " context or getter is null");
            return;
        }
        // Served from the value stored below, so only the first successful request reaches the
        // client.
        if (cachedInfo != null) {
            callback.onSuccess(cachedInfo.id);
            return;
        }
        AdvertisingIdClient.AdvertisingIdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        // 全零的ID视为无效
        if (adInfo == null || "00000000-0000-0000-0000-000000000000".equals(adInfo.id)) {
            callback.onFailure(103, new OaidException("oaid is null"));
            return;
        }
        cachedInfo = adInfo;
        callback.onSuccess(cachedInfo.id);
    }
}
