/*
 * Hands the OAID request to an OppoStrategy built by OppoStrategyFactory.create. The strategy is
 * set only inside isSupported, which caches its answer in supported, so callers must check support
 * first; otherwise getOaid reports error 103. The constructor stores the application context
 * unless it was given an Application.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.app.Application;
import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.provider.oppo.OppoStrategy;
import com.qihoo360.ld.sdk.oaid.provider.oppo.OppoStrategyFactory;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

public final class OppoProvider implements OaidProvider {
    private final Context context;
    private OppoStrategy strategy = null;
    private Boolean supported = null;

    public OppoProvider(Context context) {
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public final void getOaid(OaidCallback callback) {
        // This only logs and returns; the callback is not called when the context is missing.
        if (context == null) {
            OaidLog.log(" OppoProvider context or getter is null");
            return;
        }


        if (strategy != null) {
            strategy.request(callback);
        } else {
            callback.onError(103, new OaidException("not has Strategy"));
        }
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        // Logs the cached value before it is checked, so null in the log means this is the first
        // decision.
        OaidLog.debug("OppoProvider"," isSupported: "+ supported);
        if (supported != null) {
            return supported;
        }
        OppoStrategyFactory strategyFactory = new OppoStrategyFactory();
        strategy = strategyFactory.create(context);
        OaidLog.debug("OppoProvider"," strategy: " + strategy);
        return supported = strategy != null;
    }
}
