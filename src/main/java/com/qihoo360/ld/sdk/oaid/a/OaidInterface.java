/*
 * Binder interface with eight calls: a support flag, four id getters (UDID, OAID, VAID, AAID), two
 * resets and a tracking-limit flag. asInterface returns the local implementation or an OaidProxy
 * holding the binder. onTransact maps codes 1 through 8 in declaration order, writing a string for
 * each getter, 1 or 0 for the two flags and only the exception header for the resets.
 * getDefaultInstance returns null unconditionally.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidInterface extends IInterface {
    public boolean isSupported() throws RemoteException;

    public String getUdid() throws RemoteException;

    public String getOaid() throws RemoteException;

    public String getVaid() throws RemoteException;

    public String getAaid() throws RemoteException;

    public void resetOaid() throws RemoteException;

    public void resetAllIds() throws RemoteException;

    public boolean isTrackingLimited() throws RemoteException;

    public static abstract class Stub extends Binder implements OaidInterface {

        public static OaidInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder
                    .queryLocalInterface("com.qiku.id.IOAIDInterface");
            // The local object is used only if it actually implements OaidInterface; otherwise the
            // binder is wrapped for remote calls.
            if ((localIInterface != null) && ((localIInterface instanceof OaidInterface)))
                return (OaidInterface) localIInterface;
            OaidProxy oaidProxy = new OaidProxy();
            oaidProxy.remote = paramIBinder;
            return oaidProxy;
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            final String descriptor = "com.qiku.id.IOAIDInterface";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // Codes follow the interface's method order, 1 isSupported through 8
                // isTrackingLimited; a client sending another numbering gets a different method's
                // reply.
                case 1: {
                    data.enforceInterface(descriptor);
                    boolean result = isSupported();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    String str = getUdid();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    String str = getOaid();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    String str = getVaid();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    String str = getAaid();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }
                // Codes 6 and 7 return nothing, so only the no-exception header is written.
                case 6: {
                    data.enforceInterface(descriptor);
                    resetOaid();
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface(descriptor);
                    resetAllIds();
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface(descriptor);
                    boolean result = isTrackingLimited();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flag);
        }

        /**
         * Returns null in every case, so callers get no default object from it.
         */
        public static OaidInterface getDefaultInstance() {
            return null;
        }
    }
}
