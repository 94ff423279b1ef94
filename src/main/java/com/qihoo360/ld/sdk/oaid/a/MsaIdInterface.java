/*
 * Binder interface with four calls: a support check, a limit flag, an OAID read and an OAID reset.
 * asInterface returns the local object or an MsaIdProxy around the remote binder. onTransact maps
 * codes 1, 2, 3 and 6; the two flags are sent as 1 or 0, and the reset replies with only the
 * no-exception header.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {
    public boolean isSupported() throws RemoteException;

    public boolean isLimitEnabled() throws RemoteException;

    public String getOaid() throws RemoteException;

    public void resetOaid() throws RemoteException;

    public static abstract class Stub extends Binder implements MsaIdInterface {

        public static MsaIdInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if ((localIInterface != null)
                    && ((localIInterface instanceof MsaIdInterface)))
                return (MsaIdInterface) localIInterface;
            MsaIdProxy localMsaIdProxy = new MsaIdProxy();
            localMsaIdProxy.remote = paramIBinder;
            return localMsaIdProxy;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            final String descriptor = "com.bun.lib.MsaIdInterface";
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
                case 2: {
                    data.enforceInterface(descriptor);
                    // isLimitEnabled is encoded like isSupported, 1 for true and 0 for false.
                    boolean result = isLimitEnabled();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    String str = getOaid();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }
                // resetOaid returns nothing, so the reply carries only the exception header; codes
                // 4 and 5 have no case and go to the default.
                case 6: {
                    data.enforceInterface(descriptor);
                    resetOaid();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flag);
        }
    }
}
