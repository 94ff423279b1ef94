package com.qihoo360.ld.sdk.oaid.provider.oppo;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

/**
 * One of OPPO's id services found by OppoStrategyFactory; each request binds it, reads the OAID
 * and unbinds.
 */
public final class OppoStrategy {
    private final Context context;
    private final Intent intent;
    private final ServiceOaidLoader.Fetcher fetcher;

    OppoStrategy(Context context, Intent intent, ServiceOaidLoader.Fetcher fetcher) {
        this.context = context;
        this.intent = intent;
        this.fetcher = fetcher;
    }

    public void request(OaidCallback callback) {
        ServiceOaidLoader.load(context, intent, callback, fetcher);
    }
}
