/*
 * Builds an explicit intent for one device-ID service and passes it, with the caller's callback
 * and an AsusOaidFetcher, to ServiceOaidLoader.load, which carries the lookup from there. Support
 * only means that a context was given, and any result or error comes back through the callback.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

import welsarel.AsusOaidFetcher;

public final class AsusProvider implements OaidProvider {

    private final Context app;

    public AsusProvider(Context context) {
        app = context;
    }

    @Override
    public final void getOaid(final OaidCallback callback) {
        // With no context the method returns without calling the callback at all.
        if (app == null) {
            return;
        }
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        ServiceOaidLoader.load(app, intent, callback, new AsusOaidFetcher());
    }

    @Override
    public final boolean isSupported() {
        return app != null;
    }
}
