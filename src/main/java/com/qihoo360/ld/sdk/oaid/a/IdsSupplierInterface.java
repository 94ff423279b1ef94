/*
 * Binder interface for a support flag and the OAID, with getOaid declared after the Stub class.
 * asInterface returns the local implementation or an IdsSupplierProxy wrapping the binder;
 * onTransact maps code 1 to isSupported and code 3 to getOaid.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdsSupplierInterface extends IInterface {
    public boolean isSupported() throws RemoteException;

    public static abstract class Stub extends Binder implements IdsSupplierInterface {


        public static IdsSupplierInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder
                    .queryLocalInterface("com.android.creator.IdsSupplier");
            if ((localIInterface != null)
                    && ((localIInterface instanceof IdsSupplierInterface)))
                return (IdsSupplierInterface) localIInterface;
            IdsSupplierProxy localIdsSupplierProxy = new IdsSupplierProxy();
            localIdsSupplierProxy.remote = paramIBinder;
            return localIdsSupplierProxy;
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            final String descriptor = "com.android.creator.IdsSupplier";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    data.enforceInterface(descriptor);
                    boolean result = isSupported();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 2 has no case here, so it falls through to Binder's default.
                case 3: {
                    data.enforceInterface(descriptor);
                    String str = getOaid();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flag);
        }
    }

    /**
     * Declared after Stub but still part of the interface, so Stub, being abstract, leaves it to
     * concrete subclasses along with isSupported.
     */
    public String getOaid() throws RemoteException;
}
