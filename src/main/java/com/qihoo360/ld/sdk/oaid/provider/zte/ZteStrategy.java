package com.qihoo360.ld.sdk.oaid.provider.zte;

import com.qihoo360.ld.sdk.oaid.callback.OaidCallback;

/**
 * Abstract IdProvider of ZTE device.
 *
 */
public interface ZteStrategy {

    /**
     * whether oaid is supported.
     *
     */
    boolean isSupported();

    /**
     * request oaid.
     *
     * @param getter request callback
     */
    void requestOaid(OaidCallback getter);


}
