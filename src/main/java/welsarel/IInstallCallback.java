package welsarel;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hand-written binder interface through which an install reports back: its start, an int value
 * for the package, and its outcome (setFlag). The transaction codes must match on both sides.
 */
public interface IInstallCallback extends IInterface {
    void setIntValue(String packageName, int userId) throws RemoteException;

    void onStarted(String packageName) throws RemoteException;

    void setFlag(String packageName, boolean success) throws RemoteException;

    abstract class Stub extends Binder implements IInstallCallback {
        private static final String DESCRIPTOR = "welsarel.IInstallCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    setIntValue(data.readString(), data.readInt());
                    break;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onStarted(data.readString());
                    break;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    setFlag(data.readString(), data.readInt() != 0);
                    break;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
