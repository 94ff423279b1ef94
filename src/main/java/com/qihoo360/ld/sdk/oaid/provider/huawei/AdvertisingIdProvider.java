/*
 * Asks AdvertisingIdHelper whether an advertising id is available and, on request, fetches its
 * info and returns the id. isSupported stores the context that requestOaid depends on.
 */
package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.callback.OaidCallback;
import com.qihoo360.ld.sdk.oaid.callback.OaidException;
import com.qihoo360.ld.sdk.oaid.log.OaidLog;
import com.qihoo360.ld.sdk.oaid.provider.huawei.identifier.AdvertisingIdClient;
import com.qihoo360.ld.sdk.oaid.provider.huawei.identifier.AdvertisingIdHelper;

/**
 * Huawei identifier Api provider.
 *
 */
public class AdvertisingIdProvider implements HuaweiStrategy {
    private Context context;
    private String logTag = "f";

    @Override
    public final boolean isSupported(Context context) {
        this.context = context;
        boolean needRequest = AdvertisingIdHelper.isAdvertisingIdAvailable(context);
        OaidLog.debug(logTag, "isSupported: " + needRequest);
        return needRequest;
    }

    @Override
    public final void requestOaid(OaidCallback oaidGetter) {
        // Returns with only a log line, and no callback, when isSupported never stored a context
        // or the callback is null.
        if (context == null || oaidGetter == null) {
            OaidLog.error(logTag, " context or getter is null");
            return;
        }
        AdvertisingIdClient.Info info = AdvertisingIdHelper.getAdvertisingIdInfo(context);
        // Only an id equal to the all-zero string is reported as failure 103. Any other value goes
        // to onSuccess, including null, because equals(null) is false.
        if (!"00000000-0000-0000-0000-000000000000".equals(info.getId())) {
            oaidGetter.onSuccess(info.getId());
        } else {
            oaidGetter.onFailure(103, new OaidException("oaid is null"));
        }
    }
}
