package com.qihoo360.ld.sdk.oaid.a;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Client-side proxy for MsaIdInterface: each call goes through BinderCall with
 * the code that the stub's onTransact expects. remote is set by Stub.asInterface.
 */
public final class MsaIdProxy implements MsaIdInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean isSupported() throws RemoteException {
        return BinderCall.readBoolean(this.remote, "com.bun.lib.MsaIdInterface", 1);
    }

    @Override
    public final boolean isLimitEnabled() throws RemoteException {
        return BinderCall.readBoolean(this.remote, "com.bun.lib.MsaIdInterface", 2);
    }

    @Override
    public final String getOaid() throws RemoteException {
        return BinderCall.readString(this.remote, "com.bun.lib.MsaIdInterface", 3);
    }

    @Override
    public final void resetOaid() throws RemoteException {
        BinderCall.run(this.remote, "com.bun.lib.MsaIdInterface", 6);
    }

}
