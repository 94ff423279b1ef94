/*
 * Targets a device-ID service by package and class name, then hands the intent to
 * ServiceOaidLoader.load together with an OaidFetcher that holds this provider. The constructor
 * keeps an Application as it is and otherwise stores that context's application context, so the
 * provider does not hold on to a shorter-lived context such as an Activity.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

/**
 * 酷派
 */
public final class CoolpadProvider implements OaidProvider {
    final Context context;

    public CoolpadProvider(Context context) {
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }


    @Override
    public final void getOaid(OaidCallback callback) {
        // A null stored context makes this call return without reporting anything to the callback.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coolpad.deviceidsupport",
                "com.coolpad.deviceidsupport.DeviceIdService"));
        ServiceOaidLoader.load(context, intent, callback, new OaidFetcher(this));
    }

    @Override
    public boolean isSupported() {
        return context != null;
    }
}
