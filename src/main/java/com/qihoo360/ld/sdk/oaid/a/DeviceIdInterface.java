/*
 * Binder interface with a getOaid call and an isSupported call under the descriptor string used in
 * Stub. Stub.asInterface returns the in-process object when the binder has one and otherwise wraps
 * the binder in a DeviceIdProxy; onTransact is the serving side, mapping transaction code 1 to
 * getOaid and code 3 to isSupported.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    public String getOaid() throws RemoteException;

    public boolean isSupported() throws RemoteException;

    public static abstract class Stub extends Binder implements DeviceIdInterface {

        /**
         * A null binder gives null, so callers must check the result before calling through it.
         */
        public static DeviceIdInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if ((localIInterface != null)
                    && ((localIInterface instanceof DeviceIdInterface)))
                return (DeviceIdInterface) localIInterface;
            DeviceIdProxy localDeviceIdProxy = new DeviceIdProxy();
            localDeviceIdProxy.remote = paramIBinder;
            return localDeviceIdProxy;
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
                throws RemoteException {
            final String descriptor = "com.zui.deviceidservice.IDeviceidInterface";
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
                case 3: {
                    data.enforceInterface(descriptor);
                    final boolean result = isSupported();
                    reply.writeNoException();
                    // Booleans cross the binder as an int, 1 for true and 0 for false, so the
                    // reading side treats nonzero as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            // Codes not listed, including 2, fall to Binder's default handling.
            return super.onTransact(code, data, reply, flag);
        }
    }
}
