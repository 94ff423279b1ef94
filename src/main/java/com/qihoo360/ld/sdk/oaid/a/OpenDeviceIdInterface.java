/*
 * Binder interface returning the OAID and a support flag. asInterface returns the local
 * implementation or an OpenDeviceIdProxy wrapping the binder. onTransact serves code 1 with
 * getOaid and code 2 with isSupported, a different numbering from the sibling interfaces that use
 * 1 and 3 for these two methods.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdInterface extends IInterface {

    String getOaid() throws RemoteException;

    boolean isSupported() throws RemoteException;

    public abstract static class Stub extends Binder implements OpenDeviceIdInterface {

        public static OpenDeviceIdInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            // Matches only an object registered under this descriptor in the same process; a
            // remote binder falls through to the proxy below.
            IInterface localIInterface = paramIBinder
                    .queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if ((localIInterface != null) && ((localIInterface instanceof OpenDeviceIdInterface)))
                return (OpenDeviceIdInterface) localIInterface;
            OpenDeviceIdProxy localOpenDeviceIdProxy = new OpenDeviceIdProxy();
            localOpenDeviceIdProxy.remote = paramIBinder;
            return localOpenDeviceIdProxy;
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
                throws RemoteException {
            final String descriptor = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
            switch (code) {

                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    data.enforceInterface(descriptor);
                    final String result = getOaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    final boolean result = isSupported();
                    reply.writeNoException();
                    // Written as 1 or 0, so a reader treats any nonzero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flag);
        }
    }
}
