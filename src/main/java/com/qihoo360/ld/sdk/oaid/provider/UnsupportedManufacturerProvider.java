/*
 * Never reports support and answers each getOaid call with error 102 through the callback, a code
 * distinct from the 103 used for an unsupported device.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;

public final class UnsupportedManufacturerProvider implements OaidProvider {

    public UnsupportedManufacturerProvider() {
    }

    @Override
    public final void getOaid(OaidCallback callback) {
        callback.onError(102, new OaidException("Unsupported Manufacturer"));
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
