/*
 * Serves devices with no OAID source: support is always false, and every request fails through the
 * callback with error 103 and an "Unsupported Device" message.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;

public final class UnsupportedDeviceProvider implements OaidProvider {

    @Override
    public final void getOaid(OaidCallback callback) {
        callback.onError(103, new OaidException("Unsupported Device"));
    }

    @Override
    public final boolean isSupported() {
        return false;
    }
}
