package com.qihoo360.ld.sdk.oaid.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One call of the client-side proxies here: it writes the interface token and the string
 * arguments, transacts the code that the stub's onTransact expects, rethrows the remote exception
 * and reads the reply, recycling both parcels.
 */
final class BinderCall {
    private interface ReplyReader<T> {
        T read(Parcel reply);
    }

    private BinderCall() {
    }

    private static <T> T call(IBinder remote, String token, int code, ReplyReader<T> reader, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(token);
            for (String arg : args) {
                data.writeString(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reader == null ? null : reader.read(reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    static String readString(IBinder remote, String token, int code, String... args) throws RemoteException {
        return call(remote, token, code, Parcel::readString, args);
    }

    /** Any non-zero int counts as true. */
    static boolean readBoolean(IBinder remote, String token, int code) throws RemoteException {
        return call(remote, token, code, reply -> reply.readInt() != 0);
    }

    static void run(IBinder remote, String token, int code) throws RemoteException {
        call(remote, token, code, null);
    }
}
