/*
 * Binder interface for a support flag and the OAID. asInterface returns the local implementation
 * or a SupplementaryDidProxy whose remote field it sets. onTransact maps code 1 to isSupported and
 * code 3 to getOaid, the same codes SupplementaryDidProxy sends.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SupplementaryDidInterface extends IInterface {

    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    public static abstract class Stub extends Binder implements SupplementaryDidInterface {

        public static SupplementaryDidInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder
                    .queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            if ((localIInterface != null)
                    && ((localIInterface instanceof SupplementaryDidInterface)))
                return (SupplementaryDidInterface) localIInterface;
            SupplementaryDidProxy supplementaryDidProxy = new SupplementaryDidProxy();
            supplementaryDidProxy.remote = paramIBinder;
            return supplementaryDidProxy;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
                throws RemoteException {
            final String descriptor = "com.asus.msa.SupplementaryDID.IDidAidlInterface";
            // Assigned only in case 1, where it is also read.
            boolean result = false;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    data.enforceInterface(descriptor);
                    result = isSupported();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 3 matches what SupplementaryDidProxy.getOaid sends; code 2 has no case and
                // goes to the default.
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
}
