package com.qihoo360.ld.sdk.oaid.a;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Client-side proxy for OaidInterface: each call goes through BinderCall with
 * the code that the stub's onTransact expects. remote is set by Stub.asInterface.
 */
public final class OaidProxy implements OaidInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean isSupported() throws RemoteException {
        return BinderCall.readBoolean(this.remote, "com.qiku.id.IOAIDInterface", 1);
    }

    @Override
    public final String getUdid() throws RemoteException {
        return BinderCall.readString(this.remote, "com.qiku.id.IOAIDInterface", 2);
    }

    @Override
    public final String getOaid() throws RemoteException {
        return BinderCall.readString(this.remote, "com.qiku.id.IOAIDInterface", 3);
    }

    @Override
    public final String getVaid() throws RemoteException {
        return BinderCall.readString(this.remote, "com.qiku.id.IOAIDInterface", 4);
    }

    @Override
    public final String getAaid() throws RemoteException {
        return BinderCall.readString(this.remote, "com.qiku.id.IOAIDInterface", 5);
    }

    @Override
    public final void resetOaid() throws RemoteException {
        BinderCall.run(this.remote, "com.qiku.id.IOAIDInterface", 6);
    }

    @Override
    public final void resetAllIds() throws RemoteException {
        BinderCall.run(this.remote, "com.qiku.id.IOAIDInterface", 7);
    }

    @Override
    public final boolean isTrackingLimited() throws RemoteException {
        return BinderCall.readBoolean(this.remote, "com.qiku.id.IOAIDInterface", 8);
    }

}
