/*
 * Hooks the Bluetooth LE advertising binder passed in, registering an AttributionSourceArgHook for
 * each advertising call. These calls cover starting and stopping an advertising set, its data,
 * parameters and own address, and its periodic settings. Each of the ten method names gets its own
 * instance built on the host context.
 */
package welsarel;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public class BleAdvertisingProxy
extends BaseServiceHook {
    /**
     * Taken once in the constructor through asBinder, so the interface passed in must not be null.
     */
    private final IBinder binder;

    public BleAdvertisingProxy(Context context, IInterface iServiceGetEx) {
        super(context, iServiceGetEx);
        this.binder = iServiceGetEx.asBinder();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void registerHooks() {
        this.methodHooks.put("startAdvertisingSet", new MethodHook.AttributionSourceArgHook(this.mHostContext));
        this.methodHooks.put("stopAdvertisingSet", new MethodHook.AttributionSourceArgHook(this.mHostContext));
        this.methodHooks.put("getOwnAddress", new MethodHook.AttributionSourceArgHook(this.mHostContext));
        this.methodHooks.put("enableAdvertisingSet", new MethodHook.AttributionSourceArgHook(this.mHostContext));
        this.methodHooks.put("setAdvertisingData", new MethodHook.AttributionSourceArgHook(this.mHostContext));
        this.methodHooks.put("setScanResponseData", new MethodHook.AttributionSourceArgHook(this.mHostContext));
        this.methodHooks.put("setAdvertisingParameters", new MethodHook.AttributionSourceArgHook(this.mHostContext));
        this.methodHooks.put("setPeriodicAdvertisingParameters", new MethodHook.AttributionSourceArgHook(this.mHostContext));
        this.methodHooks.put("setPeriodicAdvertisingData", new MethodHook.AttributionSourceArgHook(this.mHostContext));
        this.methodHooks.put("setPeriodicAdvertisingEnable", new MethodHook.AttributionSourceArgHook(this.mHostContext));
    }
}
