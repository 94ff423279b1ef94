package com.qihoo360.ld.sdk.oaid.a;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Client-side proxy for OpenIdInterface: each call goes through BinderCall with
 * the code that the stub's onTransact expects. remote is set by Stub.asInterface.
 */
public final class OpenIdProxy implements OpenIdInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getOpenId(String paramString1, String paramString2, String paramString3) throws RemoteException {
        return BinderCall.readString(this.remote, "com.heytap.openid.IOpenID", 1, paramString1, paramString2, paramString3);
    }

}
