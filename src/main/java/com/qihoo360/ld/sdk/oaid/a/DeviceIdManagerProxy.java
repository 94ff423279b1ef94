package com.qihoo360.ld.sdk.oaid.a;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Client-side proxy for DeviceIdManagerInterface: each call goes through BinderCall with
 * the code that the stub's onTransact expects. remote is set by Stub.asInterface.
 */
public final class DeviceIdManagerProxy implements DeviceIdManagerInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getAppIdentifier(String paramString) throws RemoteException {
        return BinderCall.readString(this.remote, "com.coolpad.deviceidsupport.IDeviceIdManager", 2, paramString);
    }

    @Override
    public final String getDeviceIdForPackage(String paramString) throws RemoteException {
        return BinderCall.readString(this.remote, "com.coolpad.deviceidsupport.IDeviceIdManager", 5, paramString);
    }

    @Override
    public final boolean isSupported() throws RemoteException {
        return BinderCall.readBoolean(this.remote, "com.coolpad.deviceidsupport.IDeviceIdManager", 6);
    }

    @Override
    public final String getOaid() throws RemoteException {
        return BinderCall.readString(this.remote, "com.coolpad.deviceidsupport.IDeviceIdManager", 7);
    }

}
