/*
 * Reads the identifier directly from a global settings key during isSupported and caches it;
 * requestOaid returns the cached value. A missing, empty or all-zero value makes isSupported false
 * and leaves the cache untouched.
 */
package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.qihoo360.ld.sdk.oaid.callback.OaidCallback;
import com.qihoo360.ld.sdk.oaid.callback.OaidException;
import com.qihoo360.ld.sdk.oaid.log.OaidLog;

/**
 * Huawei settings  Api provider.
 *
 */
public class PpsSettingsProvider implements HuaweiStrategy {

    private String logTag = "h";
    private Context mContext;
    private String oaid;

    @Override
    public final boolean isSupported(Context context) {
        this.mContext = context;
        // A null context throws inside this try and yields false.
        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
            OaidLog.debug(logTag, "get pps_oaid from Settings.Global: " + oaid);
            if (TextUtils.isEmpty(oaid)) {
                return false;
            }
            if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
                return false;
            }
            this.oaid = oaid;
            return true;
        } catch (Exception e) {
            OaidLog.print(e.getMessage());
        }
        return false;
    }

    @Override
    public final void requestOaid(OaidCallback oaidGetter) {
        if (mContext == null || oaidGetter == null) {
            OaidLog.error(logTag, " context or getter is null");
            return;
        }
        // The cached value persists from the last successful isSupported, because failing checks
        // never clear it.
        if (oaid != null) {
            oaidGetter.onSuccess(oaid);
        } else {
            oaidGetter.onFailure(103, new OaidException("oaid is null"));
        }
    }
}
