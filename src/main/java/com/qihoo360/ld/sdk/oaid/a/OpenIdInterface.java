/*
 * Binder interface with one call that takes three strings and returns a string. asInterface
 * returns the local object or an OpenIdProxy holding the binder; onTransact serves code 1.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdInterface extends IInterface {
    public String getOpenId(String paramString1, String paramString2, String paramString3) throws RemoteException;

    public static abstract class Stub extends Binder implements OpenIdInterface {

        public static OpenIdInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if ((localIInterface != null) && ((localIInterface instanceof OpenIdInterface)))
                return (OpenIdInterface) localIInterface;
            OpenIdProxy localOpenIdProxy = new OpenIdProxy();
            localOpenIdProxy.remote = paramIBinder;
            return localOpenIdProxy;
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            final String descriptor = "com.heytap.openid.IOpenID";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    data.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so the three readString calls take
                    // the strings in the order the caller wrote them.
                    String str = getOpenId(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flag);
        }
    }
}
