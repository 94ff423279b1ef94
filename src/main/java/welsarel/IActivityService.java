package welsarel;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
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

    /** Ends the clone process. */
    void stop() throws RemoteException;

    /** Delivers an activity result (requestCode, resultCode, data) to the activity of that token. */
    void bindService(IBinder token, int requestCode, int resultCode, Intent data) throws RemoteException;

    /** Hands the process a pending-intent call (its kind) for the token, with its info. */
    void attachBundle(int call, IBinder token, Bundle info) throws RemoteException;

    /** The id the process's service holds under that key. */
    int lookupId(String key) throws RemoteException;

    /** Unbinds the client's connection (key) from the process's service. */
    void registerClient(IActivityService client, IBinder key) throws RemoteException;

    /** Binds the client's connection (key) to the process's service of that name. */
    void registerClientWithName(IActivityService client, IBinder key, ComponentName name) throws RemoteException;

    /** Stops the process's service of that name if startId is its latest start; whether it stopped. */
    boolean stopServiceFlags(ComponentName name, int startId) throws RemoteException;

    abstract class Stub extends Binder implements IActivityService {
        static final int TRANSACTION_releaseBinder = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_finishActivity = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unbindService = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_publishService = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_bindService = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_attachBundle = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_lookupId = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_registerClientWithName = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_stopServiceFlags = IBinder.FIRST_CALL_TRANSACTION + 10;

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
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_bindService: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder token = data.readStrongBinder();
                    int requestCode = data.readInt();
                    int resultCode = data.readInt();
                    bindService(token, requestCode, resultCode, data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_attachBundle: {
                    data.enforceInterface(DESCRIPTOR);
                    int call = data.readInt();
                    IBinder token = data.readStrongBinder();
                    attachBundle(call, token, data.readBundle(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_lookupId: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = lookupId(data.readString());
                    reply.writeNoException();
                    reply.writeInt(id);
                    return true;
                }
                case TRANSACTION_registerClient:
                    data.enforceInterface(DESCRIPTOR);
                    registerClient(asInterface(data.readStrongBinder()), data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerClientWithName: {
                    data.enforceInterface(DESCRIPTOR);
                    IActivityService client = asInterface(data.readStrongBinder());
                    IBinder key = data.readStrongBinder();
                    registerClientWithName(client, key, data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopServiceFlags: {
                    data.enforceInterface(DESCRIPTOR);
                    ComponentName name = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                    boolean stopped = stopServiceFlags(name, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(stopped ? 1 : 0);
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

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_stop, Parcel.obtain());
            }

            @Override
            public void bindService(IBinder token, int requestCode, int resultCode, Intent data) throws RemoteException {
                Parcel args = Parcel.obtain();
                args.writeStrongBinder(token);
                args.writeInt(requestCode);
                args.writeInt(resultCode);
                writeOptional(args, data);
                call(TRANSACTION_bindService, args);
            }

            @Override
            public void attachBundle(int call, IBinder token, Bundle info) throws RemoteException {
                Parcel args = Parcel.obtain();
                args.writeInt(call);
                args.writeStrongBinder(token);
                args.writeBundle(info);
                call(TRANSACTION_attachBundle, args);
            }

            @Override
            public int lookupId(String key) throws RemoteException {
                Parcel args = Parcel.obtain();
                args.writeString(key);
                return call(TRANSACTION_lookupId, args);
            }

            @Override
            public void registerClient(IActivityService client, IBinder key) throws RemoteException {
                Parcel args = Parcel.obtain();
                args.writeStrongBinder(client != null ? client.asBinder() : null);
                args.writeStrongBinder(key);
                call(TRANSACTION_registerClient, args);
            }

            @Override
            public void registerClientWithName(IActivityService client, IBinder key, ComponentName name) throws RemoteException {
                Parcel args = Parcel.obtain();
                args.writeStrongBinder(client != null ? client.asBinder() : null);
                args.writeStrongBinder(key);
                writeOptional(args, name);
                call(TRANSACTION_registerClientWithName, args);
            }

            @Override
            public boolean stopServiceFlags(ComponentName name, int startId) throws RemoteException {
                Parcel args = Parcel.obtain();
                writeOptional(args, name);
                args.writeInt(startId);
                return call(TRANSACTION_stopServiceFlags, args) != 0;
            }

            private static void writeOptional(Parcel args, android.os.Parcelable value) {
                if (value != null) {
                    args.writeInt(1);
                    value.writeToParcel(args, 0);
                } else {
                    args.writeInt(0);
                }
            }

            /** Sends the arguments (written after the interface token) and returns the reply's int, 0 when it has none. */
            private int call(int code, Parcel args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.appendFrom(args, 0, args.dataSize());
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.dataAvail() >= 4 ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                    args.recycle();
                }
            }
        }
    }
}
