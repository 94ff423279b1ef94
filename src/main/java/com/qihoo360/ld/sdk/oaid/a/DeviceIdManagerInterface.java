/*
 * Binder interface with four calls: two take a string and return a string, one reports support and
 * one returns the OAID. asInterface returns the in-process object or wraps a remote binder in
 * DeviceIdManagerProxy. onTransact dispatches codes 2, 5, 6 and 7 to getAppIdentifier,
 * getDeviceIdForPackage, isSupported and getOaid; only the descriptor and the code identify a call
 * across processes, so any client must use the same numbering.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdManagerInterface extends IInterface {

    String getAppIdentifier(String paramString) throws RemoteException;

    String getDeviceIdForPackage(String paramString) throws RemoteException;

    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    public static abstract class Stub extends Binder implements DeviceIdManagerInterface {

        public static DeviceIdManagerInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            // queryLocalInterface finds an object only when one is registered under this exact
            // descriptor in the current process; the instanceof check guards the cast.
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            if ((localIInterface != null) && ((localIInterface instanceof DeviceIdManagerInterface)))
                return (DeviceIdManagerInterface) localIInterface;
            DeviceIdManagerProxy localDeviceIdManagerProxy = new DeviceIdManagerProxy();
            localDeviceIdManagerProxy.remote = paramIBinder;
            return localDeviceIdManagerProxy;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            final String descriptor = "com.coolpad.deviceidsupport.IDeviceIdManager";
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 2: {
                    // enforceInterface rejects a parcel whose interface token is not this
                    // descriptor before any argument is read.
                    data.enforceInterface(descriptor);
                    // Reads the one string argument the caller wrote after the token.
                    String str2 = getAppIdentifier(data.readString());
                    reply.writeNoException();
                    reply.writeString(str2);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    String str1 = getDeviceIdForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(str1);
                    return true;
                }
                case 6: {
                    data.enforceInterface(descriptor);
                    boolean result = isSupported();
                    reply.writeNoException();
                    // The boolean is written as 1 or 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 7: {
                    data.enforceInterface(descriptor);
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flag);
        }
    }
}
