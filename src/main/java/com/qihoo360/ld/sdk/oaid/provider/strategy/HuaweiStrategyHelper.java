/*
 * Strategy that delegates to whichever HuaweiStrategy the factory selects for the given context.
 * isSupported picks and stores that strategy together with the context, so it must run before
 * request. Each isSupported call makes the choice again and replaces the stored one.
 */
package com.qihoo360.ld.sdk.oaid.provider.strategy;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.provider.huawei.HuaweiStrategy;
import com.qihoo360.ld.sdk.oaid.provider.huawei.HuaweiStrategyFactory;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

public final class HuaweiStrategyHelper implements Strategy {
    private Context context;
    private String tag = "HuaweiStrategyHelper";
    private HuaweiStrategy strategy;

    @Override
    public boolean isSupported(Context context) {
        this.context = context;
        this.strategy = new HuaweiStrategyFactory().select(this.context);
        OaidLog.debug(tag, " strategy: " + strategy);
        boolean result = (strategy != null);
        OaidLog.debug(tag, "isSupported: " + result);
        return result;
    }

    @Override
    public void request(OaidCallback callback) {
        // If request runs before isSupported, context is still null and the callback is never
        // invoked.
        if (context == null || callback == null) {
            OaidLog.error(tag, " context or getter is null");
            return;
        }
        if (strategy != null) {
            strategy.requestOaid(callback);
        } else {
            // Reached when isSupported found no strategy; reports code 103, the same code the
            // generic strategy uses when no ID is available.
            callback.onFailure(103, new OaidException("not has Strategy"));
        }
    }
}
