package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.Intent;

/**
 * Binds the open-device-identifier service of com.huawei.hms.
 */
public final class HuaweiDeviceProvider extends AbstractBindingProvider {
    @Override
    public final Intent createBindIntent() {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hms");
        return intent;
    }
}
