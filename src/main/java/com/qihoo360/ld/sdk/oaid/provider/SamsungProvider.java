/*
 * Addresses one device-ID service by explicit package and class name and lets
 * ServiceOaidLoader.load finish the lookup with a SamsungOaidFetcher. Support means only that a
 * context was supplied, and a null context makes getOaid return with no callback.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

import welsarel.SamsungOaidFetcher;

/**
 * 三星
 */
@SuppressWarnings("AndroidTabs")
public final class SamsungProvider implements OaidProvider {

    private final Context context;

    public SamsungProvider(Context context) {
        this.context = context;
    }

    @Override
    public final void getOaid(OaidCallback callback) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        // The explicit class name makes the intent match only this one component.
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");

        ServiceOaidLoader.load(context, intent, callback, new SamsungOaidFetcher());
    }

    /**
     * 判断设备是否支持OAID信息获取
     * @return boolean
     */
    @Override
    public final boolean isSupported() {
        return context != null;
    }

}
