/*
 * Delegates the OAID request to a HuaweiStrategy chosen by HuaweiStrategyFactory.select.
 * isSupported must run before getOaid, because it is the only place that sets the strategy. It
 * also caches its verdict in supported, so the factory is consulted once per instance when the
 * context is non-null. Calling getOaid first reports error 103 through the callback.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.provider.huawei.HuaweiStrategy;
import com.qihoo360.ld.sdk.oaid.provider.huawei.HuaweiStrategyFactory;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

public class HuaweiProvider implements OaidProvider {
    private final Context context;
    private HuaweiStrategy strategy;
    private String tag = "h";
    /**
     * Null means the check has not run yet; after the first check it holds whether select returned
     * a strategy.
     */
    private Boolean supported = null;

    public HuaweiProvider(Context context) {
        this.context = context;
    }

    @Override
    public final void getOaid(OaidCallback callback) {
        if (context == null) {
            OaidLog.error(tag, " context or getter is null");
            return;
        }

        if (strategy != null) {
            strategy.requestOaid(callback);
        } else {
            callback.onError(103, new OaidException("not has Strategy"));
        }
    }

    @Override
    public final boolean isSupported() {
        if (context == null) {
            return false;
        }
        if (supported != null) {
            return supported;
        }

        HuaweiStrategyFactory strategyFactory = new HuaweiStrategyFactory();
        strategy = strategyFactory.select(context);
        OaidLog.debug(tag, " strategy: " + strategy);
        return supported = strategy != null;
    }


}
