package com.qihoo360.ld.sdk.oaid.core;

import java.io.IOException;

/**
 * One vendor's way of reading the OAID. isSupported is asked first; getOaid then reports through
 * the callback (some providers end without calling it when they have no context).
 */
public interface OaidProvider {
    void getOaid(OaidCallback callback) throws IOException;

    boolean isSupported();
}
