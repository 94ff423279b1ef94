/*
 * Delegates the OAID request to a QikuStrategy that QikuStrategyFactory.create returns for the
 * stored context. isSupported is the only setter of that strategy and remembers its verdict in
 * supported, so it must run before getOaid, which otherwise answers with error 103. An Application
 * is stored as given, and any other context is replaced by its application context.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.app.Application;
import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.provider.qiku.QikuStrategy;
import com.qihoo360.ld.sdk.oaid.provider.qiku.QikuStrategyFactory;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

public final class QikuProvider implements OaidProvider {
    private String tag = "QikuProvider";
    private final Context context;
    private QikuStrategy strategy = null;
    private Boolean supported = null;

    public QikuProvider(Context context) {
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public final void getOaid(OaidCallback callback) {
        if (context == null) {
            OaidLog.error(tag, " context or getter is null");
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
        // The first call logs null here, and later calls log the cached verdict.
        OaidLog.debug(tag," isSupported: "+ supported);
        if (supported != null) {
            return supported;
        }
        QikuStrategyFactory strategyFactory = new QikuStrategyFactory();
        // A null result from create marks the device unsupported for the life of this instance,
        // since the verdict is cached.
        strategy = strategyFactory.create(context);
        OaidLog.debug(tag," strategy: " + strategy);
        return supported = strategy != null;
    }
}
