/*
 * Contract for one way of getting the OAID: an availability check on a context, then a request
 * whose result arrives through OaidCallback rather than a return value.
 */
package com.qihoo360.ld.sdk.oaid.provider.strategy;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;

import java.io.IOException;

public interface Strategy {
    /**
     * 判断该策略是否可用
     */
    boolean isSupported(Context context);

    /**
     * 获取OAID，结果通过回调返回
     */
    void request(OaidCallback callback) throws IOException;
}
