package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.callback.OaidCallback;

/**
 * Abstract IdProvider of Huawei device.
 *
 */
public interface HuaweiStrategy {

    /**
     * whether oaid is supported.
     *
     */
    boolean isSupported(Context context);

    /**
     * request oaid.
     *
     * @param getter request callback
     */
    void requestOaid(OaidCallback getter);


}
