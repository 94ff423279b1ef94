package welsarel;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface a clone process hands the engine (ProcessStubManager keeps it per process);
 * the engine calls it to act on the clone's activities. Hand-written: descriptor and transaction
 * codes must match on both sides.
 */
public interface IActivityService extends IInterface {
    String DESCRIPTOR = "welsarel.IActivityService";

    /** Stops the activity of that token. */
    void releaseBinder(IBinder token) throws RemoteException;

    /** Finishes the activity of that token. */
    void finishActivity(IBinder token) throws RemoteException;

    /** Destroys the activity of that token. */
    void unbindService(IBinder token) throws RemoteException;

    /** Delivers a new intent to the activity of that token. */
    void publishService(IBinder token, Intent intent, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IActivityService {
        static final int TRANSACTION_releaseBinder = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_finishActivity = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unbindService = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_publishService = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The in-process implementation itself, else a proxy; null for a null binder. */
        public static IActivityService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IActivityService ? (IActivityService) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_releaseBinder:
                    data.enforceInterface(DESCRIPTOR);
                    releaseBinder(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_finishActivity:
                    data.enforceInterface(DESCRIPTOR);
                    finishActivity(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unbindService:
                    data.enforceInterface(DESCRIPTOR);
                    unbindService(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_publishService: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder token = data.readStrongBinder();
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    publishService(token, intent, data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IActivityService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void callWithToken(int code, IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void releaseBinder(IBinder token) throws RemoteException {
                callWithToken(TRANSACTION_releaseBinder, token);
            }

            @Override
            public void finishActivity(IBinder token) throws RemoteException {
                callWithToken(TRANSACTION_finishActivity, token);
            }

            @Override
            public void unbindService(IBinder token) throws RemoteException {
                callWithToken(TRANSACTION_unbindService, token);
            }

            @Override
            public void publishService(IBinder token, Intent intent, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_publishService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
