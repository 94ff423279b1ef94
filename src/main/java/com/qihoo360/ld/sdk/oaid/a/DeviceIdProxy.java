package com.qihoo360.ld.sdk.oaid.a;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Client-side proxy for DeviceIdInterface: each call goes through BinderCall with
 * the code that the stub's onTransact expects. remote is set by Stub.asInterface.
 */
public final class DeviceIdProxy implements DeviceIdInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getOaid() throws RemoteException {
        return BinderCall.readString(this.remote, "com.zui.deviceidservice.IDeviceidInterface", 1);
    }

    @Override
    public final boolean isSupported() throws RemoteException {
        return BinderCall.readBoolean(this.remote, "com.zui.deviceidservice.IDeviceidInterface", 3);
    }

}
