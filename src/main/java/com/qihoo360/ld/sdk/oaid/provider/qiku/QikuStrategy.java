package com.qihoo360.ld.sdk.oaid.provider.qiku;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.ld.sdk.oaid.a.OaidInterface;
import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

/**
 * Qiku's (360 phones') id service found by QikuStrategyFactory; each request binds it, reads the
 * OAID when the service says it supports one, and unbinds.
 */
public final class QikuStrategy {
    private final Context context;
    private final Intent intent;

    QikuStrategy(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void request(OaidCallback callback) {
        ServiceOaidLoader.load(context, intent, callback, service -> {
            OaidInterface oaidInterface = OaidInterface.Stub.asInterface(service);
            if (oaidInterface == null || !oaidInterface.isSupported()) {
                throw new OaidException("IOAIDInterface not supported");
            }
            return oaidInterface.getOaid();
        });
    }
}
