/*
 * Binder interface with one call, getStdId, that takes three strings and returns a string. Unlike
 * the sibling interfaces, its Stub has no onTransact and nests its own StdIdProxy, built through a
 * constructor, which asInterface returns when the binder has no local implementation.
 */
package com.qihoo360.ld.sdk.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StdIdInterface extends IInterface {
    public String getStdId(String ext1, String ext2, String ext3) throws RemoteException;

    public static abstract class Stub extends Binder implements StdIdInterface {

        public static StdIdInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.oplus.stdid.IStdID");
            if ((localIInterface != null) && ((localIInterface instanceof StdIdInterface)))
                return (StdIdInterface) localIInterface;
            StdIdProxy localOpenIdProxy = new StdIdProxy(paramIBinder);
            return localOpenIdProxy;
        }


        /**
         * Client side of getStdId; remote is fixed at construction and also returned from
         * asBinder.
         */
        public static final class StdIdProxy implements StdIdInterface {
            public IBinder remote;

            public StdIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the token and three strings in order, sends code 1 as a synchronous call
             * (flag 0), rethrows any remote exception through readException, then reads the string
             * result.
             */
            @Override
            public final String getStdId(String ext1, String ext2, String ext3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken("com.oplus.stdid.IStdID");
                    data.writeString(ext1);
                    data.writeString(ext2);
                    data.writeString(ext3);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Recycled in finally so both pooled parcels are released even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

    }
}
