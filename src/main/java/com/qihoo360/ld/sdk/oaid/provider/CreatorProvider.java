/*
 * Looks up the OAID through the service that answers one action inside one package, and leaves the
 * connection and result handling to ServiceOaidLoader.load with a CreatorOaidFetcher.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

import welsarel.CreatorOaidFetcher;

public final class CreatorProvider implements OaidProvider {

    private final Context context;


    public CreatorProvider(Context context) {
        this.context = context;
    }

    @Override
    public final void getOaid(OaidCallback callback) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("android.service.action.msa");
        // Setting the package limits the implicit action intent to that single app, so no other
        // app that declares the same action is matched.
        intent.setPackage("com.android.creator");
        ServiceOaidLoader.load(context, intent, callback, new CreatorOaidFetcher());
    }

    @Override
    public boolean isSupported() {
        return context != null;
    }

}
