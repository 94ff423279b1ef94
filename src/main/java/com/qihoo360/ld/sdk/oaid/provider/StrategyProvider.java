/*
 * Picks the first entry in StrategyRegistry.strategies whose isSupported accepts the context, and
 * sends later OAID requests to it. isSupported does this search once and caches the outcome, so it
 * must run before getOaid; without a chosen strategy, getOaid reports error 103. The fields are
 * public, so other code can read or replace the chosen strategy.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.provider.strategy.AdvertisingIdStrategy;
import com.qihoo360.ld.sdk.oaid.provider.strategy.Strategy;
import com.qihoo360.ld.sdk.oaid.provider.strategy.StrategyRegistry;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

import java.io.IOException;

public class StrategyProvider implements OaidProvider {
    public final Context context;
    public String tag = "g";
    public Strategy strategy;
    private Boolean supported = null;
    public AdvertisingIdStrategy fallbackStrategy;

    public StrategyProvider(Context context) {
        this.context = context;
    }

    /**
     * Any IOException, which the signature allows, propagates to the caller instead of reaching
     * the callback.
     */
    @Override
    public final void getOaid(OaidCallback callback) throws IOException {
        if (context == null) {
            OaidLog.error(tag, " context or getter is null");
            return;
        }

        if (strategy != null) {
            strategy.request(callback);
            return;
        }
        callback.onError(103, new OaidException("not has Strategy"));
    }

    @Override
    public final boolean isSupported() {
        if (context == null) {
            return false;
        }
        if (supported != null) {
            return supported;
        }
        StrategyRegistry strategyFactory = new StrategyRegistry();
        // first registered strategy that supports this device
        Strategy us = null;
        // Order in the registry decides priority: an earlier candidate wins even if later ones
        // also support the device.
        for (Strategy candidate : strategyFactory.strategies) {
            if (candidate.isSupported(context)) {
                us = candidate;
                break;
            }
        }
        strategy = us;
        OaidLog.debug(tag, " strategy: " + strategy);
        return supported = strategy != null;
    }
}
