/*
 * Binder client for a remote OAID service that lets a callback be registered and unregistered.
 * OaidServiceProxy wraps the remote IBinder and marshals each call into a Parcel that carries the
 * interface token and the callback's binder. Registration is sent with transaction code 2 and
 * unregistration with code 3, and any exception written by the remote side is rethrown from the
 * reply.
 */
package com.qihoo360.ld.sdk.oaid.provider.strategy.oaidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    void registerCallback(OaidServiceCallback callback) throws RemoteException;
    void unregisterCallback(OaidServiceCallback callback) throws RemoteException;

    public static abstract class OaidServiceStub extends Binder implements OaidService {

        public static final class OaidServiceProxy implements OaidService {
            public IBinder remote;

            public OaidServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void registerCallback(OaidServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    // A non-null callback must be an OaidServiceCallback.Stub; any other
                    // implementation fails this cast before the transaction is sent.
                    data.writeStrongBinder(callback != null ? (OaidServiceCallback.Stub) callback : null);
                    // Both branches read the reply the same way, so a false transact result gets
                    // no special handling.
                    if (remote.transact(2, data, reply, OaidServiceStub.defaultCode)) {
                        reply.readException();
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both parcels are recycled on every path, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(OaidServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    data.writeStrongBinder(callback != null ? (OaidServiceCallback.Stub) callback : null);
                    // Same layout as registerCallback; only the transaction code differs.
                    if (remote.transact(3, data, reply, OaidServiceStub.defaultCode)) {
                        reply.readException();
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Flags passed to transact; zero makes a two-way call that waits for the reply.
         */
        public static final int defaultCode = 0;
    }
}
