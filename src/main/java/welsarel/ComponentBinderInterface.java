/*
 * Defines a Binder interface with two calls, one returning a ComponentName and one returning an
 * IBinder. ComponentBinderStub is the serving side: subclasses supply the two getters, and
 * onTransact maps code 1 to getComponentName and code 2 to getBinder. asInterface returns the
 * local object when the binder is registered in this process, and otherwise wraps it in
 * ComponentBinderProxy. The proxy sends the same descriptor token and codes, so stub and proxy
 * must keep codes, descriptor and reply layout in agreement.
 */
package welsarel;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ComponentBinderInterface extends IInterface {
    IBinder getBinder() throws RemoteException;

    ComponentName getComponentName() throws RemoteException;

    public static abstract class ComponentBinderStub extends Binder implements ComponentBinderInterface {
        public ComponentBinderStub() {
            // Registering under the descriptor is what lets queryLocalInterface in asInterface
            // find this object for in-process callers.
            this.attachInterface(this, "welsarel.I1ii1I1I1");
        }

        public static ComponentBinderInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("welsarel.I1ii1I1I1");
            // A local match is returned directly with no parceling; any other binder gets a new
            // proxy on every call.
            return iin != null && iin instanceof ComponentBinderInterface ? (ComponentBinderInterface) iin : new ComponentBinderProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    // enforceInterface throws if the caller's token is not this descriptor, so no
                    // reply is produced for a mismatched interface.
                    data.enforceInterface("welsarel.I1ii1I1I1");
                    ComponentName _result = this.getComponentName();
                    reply.writeNoException();
                    // Null is signalled by a leading int: 1 followed by the parcelled component,
                    // or 0 alone; the proxy reads it in that same order.
                    if (_result != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the write as
                        // a return value.
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 2: {
                    data.enforceInterface("welsarel.I1ii1I1I1");
                    IBinder _result = this.getBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                // This is IBinder.INTERFACE_TRANSACTION, the descriptor query, answered with the
                // descriptor string alone.
                case 1598968902: {
                    reply.writeString("welsarel.I1ii1I1I1");
                    return true;
                }
            }
            // Codes not handled above fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class ComponentBinderProxy implements ComponentBinderInterface {
            private IBinder mRemote;

            public ComponentBinderProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public IBinder getBinder() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("welsarel.I1ii1I1I1");
                    this.mRemote.transact(2, _data, _reply, 0);
                    // readException rethrows an exception the remote side wrote in place of
                    // writeNoException.
                    _reply.readException();
                    IBinder localIBinder = _reply.readStrongBinder();
                    return localIBinder;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ComponentName getComponentName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("welsarel.I1ii1I1I1");
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // Reads the flag written by the stub: non-zero means a component follows, and
                    // zero gives null.
                    ComponentName _result = _reply.readInt() != 0 ? (ComponentName) ComponentName.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
