/*
 * Loads a class by name and builds an instance through its declared constructor that takes a
 * Context, forcing access first; isSupported reports whether that instance exists. requestOaid
 * calls getOAID(Context) on it reflectively and passes on a non-empty string result.
 */
package com.qihoo360.ld.sdk.oaid.provider.zte;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.callback.OaidCallback;
import com.qihoo360.ld.sdk.oaid.callback.OaidException;
import com.qihoo360.ld.sdk.oaid.log.OaidLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * ZTE Method provider.
 *
 */
public class ZteReflectProvider implements ZteStrategy {

    private final Context context;
    private String logTag = "d";


    private Class<?> zteClass;
    private Object manager;

    public ZteReflectProvider(Context context) {
        this.context = context;
        try {
            zteClass = Class.forName("android.app.ZteDeviceIdentifyManager");
            OaidLog.debug(logTag, "mIdProviderClass: " + zteClass);
            // getDeclaredConstructor finds the constructor whatever its visibility, and
            // setAccessible allows a non-public one to be invoked.
            Constructor<?> constructor = zteClass.getDeclaredConstructor(Context.class);
            OaidLog.debug(logTag, "constructor " + constructor);
            constructor.setAccessible(true);
            // The instance receives the same context that requestOaid later passes to getOAID.
            manager = constructor.newInstance(context);
        } catch (Exception e) {
            // Errors from loading, constructor lookup, access or construction leave manager null;
            // zteClass may still be set, which is why requestOaid checks both.
            e.printStackTrace();
            OaidLog.error(logTag, " e: " + e);
        }
    }

    @Override
    public final boolean isSupported() {
        return manager != null;
    }

    @Override
    public final void requestOaid(OaidCallback oaidGetter) {
        if (context == null || oaidGetter == null) {
            return;
        }
        if (zteClass != null && manager != null) {
            try {
                // Lookup, invocation or cast errors and empty results all reach onFailure with
                // 103.
                Method getID = zteClass.getMethod("getOAID", Context.class);
                String oaid = (String) getID.invoke(manager, context);
                if (oaid != null && oaid.length() != 0) {
                    OaidLog.debug(logTag, "success: " + oaid);
                    oaidGetter.onSuccess(oaid);
                } else {
                    throw new OaidException("failed");
                }
            } catch (Exception e) {
                OaidLog.print(e.getMessage());
                oaidGetter.onFailure(103, e);
            }
        } else {
            // Reached whenever construction failed, so isSupported was false.
            oaidGetter.onFailure(103, new OaidException("ZteDeviceIdentifyManager not exists"));
        }
    }
}
