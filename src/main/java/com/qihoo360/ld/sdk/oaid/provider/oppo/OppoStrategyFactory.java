package com.qihoo360.ld.sdk.oaid.provider.oppo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.qihoo360.ld.sdk.oaid.a.OpenIdInterface;
import com.qihoo360.ld.sdk.oaid.a.StdIdInterface;
import com.qihoo360.ld.sdk.common.DeviceUtil;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

import java.security.MessageDigest;

/**
 * Finds OPPO's OpenID service: the HeyTap one first, then the ColorOS (OPlus) one. Both are asked
 * for the id type "OUID" (the OAID) with the caller's package name and the SHA-1 of its signature.
 */
public final class OppoStrategyFactory {
    private static final String TAG = "OppoStrategyFactory";

    /** The strategy of the first service the device has, or null when it has neither. */
    public OppoStrategy create(final Context context) {
        Intent openId = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        openId.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        if (hasService(context, openId)) {
            return new OppoStrategy(context, openId, service -> {
                OpenIdInterface openIdInterface = OpenIdInterface.Stub.asInterface(service);
                if (openIdInterface == null) {
                    throw new OaidException("OpenIdInterface is null");
                }
                return openIdInterface.getOpenId(context.getPackageName(), signatureSha1(context), "OUID");
            });
        }
        Intent stdId = new Intent("action.com.oplus.stdid.ID_SERVICE");
        stdId.setComponent(new ComponentName("com.coloros.mcs", "com.oplus.stdid.IdentifyService"));
        if (hasService(context, stdId)) {
            return new OppoStrategy(context, stdId, service -> {
                StdIdInterface stdIdInterface = StdIdInterface.Stub.asInterface(service);
                if (stdIdInterface == null) {
                    throw new OaidException("StdIdInterface is null");
                }
                return stdIdInterface.getStdId(context.getPackageName(), signatureSha1(context), "OUID");
            });
        }
        return null;
    }

    private static boolean hasService(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        return pm != null && pm.resolveService(intent, 0) != null;
    }

    /** Lower-case hex SHA-1 of the package's first signature, or null when it can't be read. */
    private static String signatureSha1(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return DeviceUtil.bytesToHex(MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            OaidLog.error(TAG, "signature e:" + e);
            return null;
        }
    }
}
