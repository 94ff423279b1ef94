/*
 * Single-method Binder interface returning the OAID string. asInterface returns the in-process
 * implementation when present, otherwise a DeviceIdServiceProxy holding the binder; onTransact
 * serves code 1 by calling getOaid.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdServiceInterface extends IInterface {
    public String getOaid() throws RemoteException;

    public static abstract class Stub extends Binder implements DeviceIdServiceInterface {

        /**
         * A null binder gives null; a binder from another process has no local interface, so the
         * proxy path is taken.
         */
        public static DeviceIdServiceInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if ((localIInterface != null) && ((localIInterface instanceof DeviceIdServiceInterface)))
                return (DeviceIdServiceInterface) localIInterface;
            DeviceIdServiceProxy localDeviceIdServiceProxy = new DeviceIdServiceProxy();
            localDeviceIdServiceProxy.remote = paramIBinder;
            return localDeviceIdServiceProxy;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            final String descriptor = "com.samsung.android.deviceidservice.IDeviceIdService";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    data.enforceInterface(descriptor);
                    String str = getOaid();
                    // The no-exception header precedes the payload so the reading side can call
                    // readException first and then readString.
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flag);
        }
    }
}
