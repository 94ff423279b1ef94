/*
 * Client side of SupplementaryDidInterface: each call writes the interface token, transacts with
 * the remote binder under the code the Stub expects (1 for isSupported, 3 for getOaid) and unpacks
 * the reply.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SupplementaryDidProxy implements SupplementaryDidInterface {
    /**
     * Must be set before any call, as Stub.asInterface does; while it is null every call throws
     * NullPointerException.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean isSupported() throws RemoteException {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try {
            localParcel1.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(1, localParcel1, localParcel2, 0);
            localParcel2.readException();
            // Any nonzero int counts as true, matching the 1 or 0 the stub writes.
            boolean bool = localParcel2.readInt() != 0;
            return bool;
        } finally {
            // Released in finally so both pooled parcels go back even when transact or
            // readException throws.
            localParcel2.recycle();
            localParcel1.recycle();
        }
    }

    @Override
    public final String getOaid() throws RemoteException {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try {
            localParcel1.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(3, localParcel1, localParcel2, 0);
            localParcel2.readException();
            String str = localParcel2.readString();
            return str;
        } finally {
            localParcel2.recycle();
            localParcel1.recycle();
        }
    }
}
