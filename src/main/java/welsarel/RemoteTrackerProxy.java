package welsarel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The caller's side of a launch listener in another process: each call is written as
 * AppTrackerAdapter.onTransact reads it (codes 1 to 7 of "com.mitevex.dapp.client.IActivityTracker").
 */
final class RemoteTrackerProxy implements RemoteLaunchService {
    private static final String DESCRIPTOR = "com.mitevex.dapp.client.IActivityTracker";

    IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void startActivityFromIntent(boolean flag, Intent intent, String source, String label, boolean extraFlag) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(flag ? 1 : 0);
        if (intent != null) {
            data.writeInt(1);
            intent.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        data.writeString(source);
        data.writeString(label);
        data.writeInt(extraFlag ? 1 : 0);
        call(1, data);
    }

    @Override
    public void putExtra(String key, String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(key);
        data.writeString(value);
        call(2, data);
    }

    @Override
    public void start() throws RemoteException {
        call(3, token());
    }

    @Override
    public void release() throws RemoteException {
        call(4, token());
    }

    @Override
    public void stop() throws RemoteException {
        call(5, token());
    }

    @Override
    public boolean canLaunch(ActivityInfo activityInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        if (activityInfo != null) {
            data.writeInt(1);
            activityInfo.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        return call(6, data) != 0;
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        return call(7, token()) != 0;
    }

    private static Parcel token() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /** Sends the call and reads the answer's exception header; returns the int that follows, 0 when none. */
    private int call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.dataAvail() > 0 ? reply.readInt() : 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
