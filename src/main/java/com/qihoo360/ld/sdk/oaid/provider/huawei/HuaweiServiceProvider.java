package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.Intent;

/**
 * Binds the open-device-identifier service of com.huawei.hwid.
 */
public final class HuaweiServiceProvider extends AbstractBindingProvider {
    @Override
    public final Intent createBindIntent() {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        return intent;
    }
}
