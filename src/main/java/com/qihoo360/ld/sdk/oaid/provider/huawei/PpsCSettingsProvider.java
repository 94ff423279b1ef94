/*
 * Checks a global settings key and, when it holds any value, loads advertising id info through
 * AdvertisingIdHelper. The info is cached only when its id is present and is not the all-zero
 * string. requestOaid just replays that cache, so it can succeed only after a successful
 * isSupported.
 */
package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.qihoo360.ld.sdk.oaid.callback.OaidCallback;
import com.qihoo360.ld.sdk.oaid.callback.OaidException;
import com.qihoo360.ld.sdk.oaid.log.OaidLog;
import com.qihoo360.ld.sdk.oaid.provider.huawei.identifier.AdvertisingIdClient;
import com.qihoo360.ld.sdk.oaid.provider.huawei.identifier.AdvertisingIdHelper;

/**
 * Huawei  oaidc provider.
 *
 */
public class PpsCSettingsProvider implements HuaweiStrategy {
    private String logTag = "g";
    private Context context;

    private AdvertisingIdClient.Info info;

    @Override
    public final boolean isSupported(Context context) {
        this.context = context;
        try {
            // The key's value is only tested for emptiness; the id itself comes from
            // loadAdvertisingIdInfo.
            String isSupported = Settings.Global.getString(context.getContentResolver(), "pps_oaid_c");
            OaidLog.debug(logTag, "pps_oaid_c: " + isSupported);
            if (!TextUtils.isEmpty(isSupported)) {
                AdvertisingIdClient.Info info = AdvertisingIdHelper.loadAdvertisingIdInfo(context);
                OaidLog.debug(logTag, "info: " + info);
                if (info != null && !"00000000-0000-0000-0000-000000000000".equals(info.getId())) {
                    this.info = info;
                    return true;
                }
            }
        } catch (Throwable e) {
            OaidLog.warn("AdIdClient ", "get Id err: " + e.getClass().getSimpleName());
        }
        return false;
    }

    @Override
    public final void requestOaid(OaidCallback oaidGetter) {
        if (context == null || oaidGetter == null) {
            OaidLog.error(logTag, " context or getter is null");
            return;
        }
        // Info is written only by a successful isSupported and never cleared, so a later failed
        // check leaves the earlier value in place.
        if (info != null) {
            oaidGetter.onSuccess(info.getId());
        } else {
            oaidGetter.onFailure(103, new OaidException("oaid is null"));
        }
    }
}
