/*
 * Reads the OAID by reflection, using methods named obtainOaid and isSupported on the runtime
 * class of the system KeyguardManager. The manager is fetched once, in the constructor. getOaid
 * reports error 103 when the manager is missing, when the reflective call fails, or when the call
 * yields null; otherwise it passes the result's string form to onSuccess. isSupported caches its
 * answer only after the reflective call succeeds.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

import java.lang.reflect.Method;

public final class KeyguardProvider implements OaidProvider {
    private final Context context;

    private final KeyguardManager keyguardManager;

    private String tag = "CooseaProvider";

    private Boolean supported = null;

    public KeyguardProvider(Context context) {
        this.context = context;
        // getSystemService is called on the context before any null check, so a non-null context
        // is needed to build this provider.
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Override
    public final void getOaid(OaidCallback callback) {
        if (context == null) {
            return;
        }
        if (keyguardManager == null) {
            callback.onError(103, new OaidException("KeyguardManager not found"));
            return;
        }

        // A failure anywhere in this block is logged and reported to the callback as an error.
        try {
            // getDeclaredMethod only sees methods declared on this exact runtime class, not ones
            // inherited from KeyguardManager, so the lookup depends on the concrete class the
            // system hands back.
            Class<KeyguardManager> keyguardManagerClass = (Class<KeyguardManager>) keyguardManager.getClass();
            @SuppressLint("DiscouragedPrivateApi") Method getOaidMethod =
                    keyguardManagerClass.getDeclaredMethod("obtainOaid");
            Object oaid = getOaidMethod.invoke(keyguardManager);
            if (oaid == null) {
                throw new OaidException("obtainOaid failed");
            }
            String res = oaid.toString();
            OaidLog.debug(tag,"success: " + res);
            callback.onSuccess(res);
        } catch (Exception e) {
            OaidLog.error(tag,"getOAID e:" + e);
            callback.onError(103, new OaidException("getOAID e:" + e));
        }

    }


    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        if (supported != null) {
            return supported;
        }
        // A missing manager returns false without caching, and so does an exception below, so a
        // later call tries the reflective lookup again.
        if (keyguardManager == null) {
            return false;
        }

        try {
            Class<KeyguardManager> keyguardManagerClass = (Class<KeyguardManager>) keyguardManager.getClass();
            @SuppressLint("DiscouragedPrivateApi") Method getOaidMethod =
                    keyguardManagerClass.getDeclaredMethod("isSupported");
            Object oaid = getOaidMethod.invoke(keyguardManager);
            // Support means that isSupported returned true.
            supported = Boolean.TRUE.equals(oaid);
            return supported;
        } catch (Exception e) {
            OaidLog.error(tag,"isSupported e:" + e);
        }
        return false;
    }

}
