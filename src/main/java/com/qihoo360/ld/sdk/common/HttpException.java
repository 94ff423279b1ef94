/*
 * Signals a failed HTTP request, holding the bad status code, or -1 when it wraps an underlying
 * error instead.
 */
package com.qihoo360.ld.sdk.common;

import java.util.Locale;

public final class HttpException extends Exception {
    public final int statusCode;

    public HttpException(int statusCode) {
        super(String.format(Locale.getDefault(), "bad statusCode:%d", statusCode));
        this.statusCode = statusCode;
    }

    public HttpException(Throwable throwable) {
        super(throwable);
        this.statusCode = -1;
    }
}
