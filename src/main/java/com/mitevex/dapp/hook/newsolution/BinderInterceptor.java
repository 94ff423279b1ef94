package com.mitevex.dapp.hook.newsolution;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ShellCallback;

import java.io.FileDescriptor;

/**
 * Binders that stand in for a system service binder inside a guest process.
 */
public final class BinderInterceptor {

    private BinderInterceptor() {
    }

    /**
     * Forwards every binder operation to the real service binder, but answers queryLocalInterface
     * with the hooked interface, so code that turns the binder into an interface (Stub.asInterface)
     * gets the hooked one.
     */
    public static class BinderDelegate implements IBinder {
        private final IBinder base;
        private final IInterface localInterface;

        public BinderDelegate(IBinder base, IInterface localInterface) {
            this.base = base;
            this.localInterface = localInterface;
        }

        public IBinder getBase() {
            return base;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return localInterface;
        }

        @Override
        public String getInterfaceDescriptor() throws RemoteException {
            return base.getInterfaceDescriptor();
        }

        @Override
        public boolean pingBinder() {
            return base.pingBinder();
        }

        @Override
        public boolean isBinderAlive() {
            return base.isBinderAlive();
        }

        @Override
        public void dump(FileDescriptor fd, String[] args) throws RemoteException {
            base.dump(fd, args);
        }

        @Override
        public void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {
            base.dumpAsync(fd, args);
        }

        @Override
        public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
                                 ShellCallback callback, ResultReceiver resultReceiver) throws RemoteException {
            base.shellCommand(in, out, err, args, callback, resultReceiver);
        }

        @Override
        public IBinder getExtension() throws RemoteException {
            return base.getExtension();
        }

        @Override
        public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return base.transact(code, data, reply, flags);
        }

        @Override
        public void linkToDeath(DeathRecipient recipient, int flags) throws RemoteException {
            base.linkToDeath(recipient, flags);
        }

        @Override
        public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
            return base.unlinkToDeath(recipient, flags);
        }
    }
}
