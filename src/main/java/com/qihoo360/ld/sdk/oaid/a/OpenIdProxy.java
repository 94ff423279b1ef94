package com.qihoo360.ld.sdk.oaid.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy for OpenIdInterface: each call writes the interface token and its arguments, then
 * transacts the code that the stub's onTransact expects. remote is set by Stub.asInterface.
 */
public final class OpenIdProxy implements OpenIdInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getOpenId(String paramString1, String paramString2, String paramString3) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(paramString1);
            data.writeString(paramString2);
            data.writeString(paramString3);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
