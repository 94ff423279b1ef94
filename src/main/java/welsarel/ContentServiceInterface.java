/*
 * Defines a Binder IPC contract for content-observer and sync-management calls, with a server-side
 * stub and a client-side proxy that both move each call through a Parcel. A caller gets an
 * implementation from SyncServiceStub.asInterface. If the binder lives in the same process, the
 * caller receives the stub object itself; otherwise it receives a SyncServiceProxy wrapping the
 * binder. Each proxy method writes the interface token and its arguments, sends one numbered
 * transaction from 1 to 21, and reads back an exception header and any result. The stub's
 * onTransact reads the same values in the same order, calls the abstract method a subclass
 * supplies, and writes the reply. The two sides share only the descriptor string, the transaction
 * numbers and the argument order of each call, so a change on one side must be mirrored on the
 * other.
 */
package welsarel;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.ISyncStatusObserver;
import android.content.PeriodicSync;
import android.content.SyncRequest;
import android.database.IContentObserver;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Each of the 21 methods here maps to exactly one transaction code, shared by onTransact and the
 * matching SyncServiceProxy method. Every method declares RemoteException because a proxy call can
 * fail in transit, and because the remote side's exception is rethrown to the caller by
 * readException.
 */
public interface ContentServiceInterface extends IInterface {

    /**
     * Register callback for a content URI.
     *
     * @param uri the content Uri to observe.
     * @param contentObserver binder interface used to call back.
     */
    void registerUriObserver(
            Uri uri, IContentObserver contentObserver, boolean notifyForDescendants, int userId, int uid
    ) throws RemoteException;

    /**
     * Register content observer
     *
     * @param contentObserver binder interface used to call back.
     */
    void registerContentObserver(IContentObserver contentObserver) throws RemoteException;

    /**
     * Notify any registered observers of content change
     *
     * @param uri the changed content Uri
     * @param contentObserver observer binder
     */
    void notifyUriChange(Uri uri, boolean selfChange, IContentObserver contentObserver, int syncToConnectedDevice,
                         int callingUid, int userId) throws RemoteException;

    /**
     * Allows caller to run a sync job
     *
     * @param syncRequest sync configuration
     */
    void performSync(SyncRequest syncRequest, int userId, int callingUid) throws RemoteException;

    /**
     * Register a sync listener
     *
     * @param syncStatusObserver sync event listener callback
     */
    void addStatusChangeListener(int mask, ISyncStatusObserver syncStatusObserver, int callingUid)
            throws RemoteException;

    /**
     * Unregister a sync status listener
     *
     * @param syncStatusObserver sync event listener callback
     */
    void removeStatusChangeListener(ISyncStatusObserver syncStatusObserver, int callingUid)
            throws RemoteException;

    /**
     * Request a sync for an account and authority.
     */
    void startSync(Account requestedAccount, String requestedAuthority, Bundle syncExtra, int callingUid, int userId)
            throws RemoteException;

    /**
     * Stop a sync job
     */
    void cancelSync(Account requestedAccount, String requestedAuthority, ComponentName componentName, int callerUid)
            throws RemoteException;

    /**
     * Set the sync status to enabled or disabled.
     *
     * @param isEnabled should it be enabled, or disabled
     */
    void setSyncAutomatically(Account requestedAccount, String requestedAuthority, boolean isEnabled, int requesterUid)
            throws RemoteException;

    /**
     * Get sync status
     */
    boolean isSyncEnabled(Account requestedAccount, String requestedAuthority, int requesterUid)
            throws RemoteException;

    /**
     * Is sync allowed for the account and authority?
     */
    boolean isSyncAllowed(Account account, String authority, ComponentName subscriberId, int userId)
            throws RemoteException;

    /**
     * Add a periodic sync.
     *
     * @param pollFrequency amount of time wanted between sync events
     */
    void addPeriodicSync(Account requestedAccount, String requestedAuthority, Bundle syncTypeBundle, long pollFrequency,
                         int requesterUid) throws RemoteException;

    /**
     * Remove a periodic sync.
     *
     * @param syncTypeBundle sync data
     */
    void removePeriodicSync(Account requestedAccount, String requestedAuthority, Bundle syncTypeBundle,
                            int requesterUid) throws RemoteException;

    /**
     * Get all periodic syncs for account and authority
     */
    List<PeriodicSync> getPeriodicSyncs(Account requestedAccount, String requestedAuthority, ComponentName componentName,
                                        int requesterUid) throws RemoteException;

    /**
     * Get the syncable state of an account and authority.
     */
    int getIsSyncable(Account requestedAccount, String requestedAuthority, int requesterUid) throws RemoteException;

    /**
     * Set the syncable state of an account and authority.
     */
    void setIsSyncable(Account requestedAccount, String requestedAuthority, int isSyncable, int requesterUid)
            throws RemoteException;

    /**
     * Is a sync job active?
     */
    boolean isSyncActive(Account requestedAccount, String requestedAuthority, ComponentName componentName,
                         int userId)
            throws RemoteException;

    /**
     * Get the list of sync adapters.
     */
    List getSyncAdapterList(int userId) throws RemoteException;

    /**
     * Enable automatic sync using all services
     */
    void setMasterSyncAutomatically(boolean enable, int requesterUid) throws RemoteException;

    /**
     * Sent as transaction 20 with the uid as its only argument. The boolean result crosses the
     * binder as an int, where 1 is true and 0 is false.
     */
    boolean isMasterSyncAutomatically(int requesterUid) throws RemoteException;

    /**
     * Get the sync adapter packages for an authority.
     *
     * @param authority the authority of the packages to return.
     */
    String[] getSyncAdapterPackages(String authority, int requesterUid) throws RemoteException;

    /**
     * Server-side base class: a concrete subclass supplies the 21 interface methods, and this
     * class turns incoming transactions into calls on them. It extends Binder, so an instance can
     * be handed out as an IBinder and reached from other processes.
     */
    abstract class SyncServiceStub extends Binder implements ContentServiceInterface {

        /**
         * The constructor registers the object under the descriptor. This is what lets asInterface
         * return it directly for in-process callers.
         */
        public SyncServiceStub() {
            // attachInterface stores this object and descriptor on the Binder. A later
            // queryLocalInterface with the same descriptor therefore returns this instance instead
            // of null.
            this.attachInterface(this, "welsarel.I11lI1I");
        }

        /**
         * Turns a raw IBinder into something that can be called through this interface. A null
         * binder yields null.
         */
        public static ContentServiceInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // queryLocalInterface returns non-null only when the binder is a local object
                // attached under this exact descriptor, which happens when the caller and service
                // share a process.
                IInterface iInterface = iBinder.queryLocalInterface("welsarel.I11lI1I");
                // A local match is cast and used directly, so calls skip Parcel marshalling
                // entirely. Any other binder, including a remote one, is wrapped in a new
                // SyncServiceProxy that sends every call through transact.
                return iInterface != null && iInterface instanceof ContentServiceInterface ? (ContentServiceInterface) iInterface : new SyncServiceProxy(iBinder);
            }
        }

        /**
         * The stub is itself the Binder, so it returns itself. A proxy built from that binder in
         * another process will route to this object's onTransact.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by its code. Each case checks the interface token, reads
         * the arguments in the exact order the matching proxy method wrote them, calls the
         * subclass method, writes a no-exception header, then writes any result. Returning true
         * tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is a system code that asks for the descriptor. It is answered
            // in the else branch without reading any arguments.
            if (code != INTERFACE_TRANSACTION) {
                // These locals are shared by all cases and start as false or null. A case assigns
                // one only when the caller's presence flag is non-zero, so a flag of 0 passes null
                // (or false) through to the method.
                boolean syncAutomatically = false;
                Account account = null;
                ComponentName componentName = null;
                SyncRequest syncRequest = null;
                Uri uri = null;
                Bundle bundle = null;
                switch (code) {
                    case 21:
                        // enforceInterface reads the token the proxy wrote with
                        // writeInterfaceToken and throws SecurityException when it differs from
                        // this descriptor. Reading it first also moves the parcel position to the
                        // first real argument.
                        data.enforceInterface("welsarel.I11lI1I");
                        // Java evaluates arguments left to right, so the authority string is read
                        // before the uid int. This matches the write order in the proxy's
                        // getSyncAdapterPackages; swapping the two reads would misparse the
                        // parcel.
                        String[] packagesForAuthority = getSyncAdapterPackages(data.readString(), data.readInt());
                        // The no-exception header must come before the result. The proxy's
                        // readException consumes it before reading the payload.
                        reply.writeNoException();
                        // The proxy reads this array back with createStringArray, which decodes
                        // the same length-prefixed layout.
                        reply.writeStringArray(packagesForAuthority);
                        return true;

                    case 20: {
                        data.enforceInterface("welsarel.I11lI1I");
                        // The boolean is sent as 1 or 0. The proxy treats any non-zero value as
                        // true.
                        int masterSyncAutomatically = isMasterSyncAutomatically(data.readInt()) ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(masterSyncAutomatically);
                        return true;
                    }

                    case 19:
                        data.enforceInterface("welsarel.I11lI1I");
                        // The first int is the enable flag (any non-zero value means true) and the
                        // second is the uid. This is the same order setMasterSyncAutomatically
                        // writes them in the proxy.
                        setMasterSyncAutomatically(data.readInt() != 0 , data.readInt());
                        reply.writeNoException();
                        return true;

                    case 18:
                        data.enforceInterface("welsarel.I11lI1I");
                        // The observer arrives as a raw binder and is wrapped with the
                        // ISyncStatusObserver stub helper so it can be called back. The uid int
                        // follows the binder in the parcel.
                        removeStatusChangeListener(ISyncStatusObserver.Stub.asInterface(data.readStrongBinder()), data.readInt());
                        reply.writeNoException();
                        return true;

                    case 17:
                        data.enforceInterface("welsarel.I11lI1I");
                        // Reads the mask, then the observer binder, then the uid, in the order
                        // addStatusChangeListener writes them.
                        addStatusChangeListener(data.readInt(), ISyncStatusObserver.Stub.asInterface(data.readStrongBinder()), data.readInt());
                        reply.writeNoException();
                        return true;

                    case 16:
                        data.enforceInterface("welsarel.I11lI1I");
                        // A non-zero presence flag means an Account follows in the parcel. Zero
                        // means the proxy was given a null account, so nothing follows and the
                        // local stays null.
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        // The authority string always follows the account's presence flag, whether
                        // or not an account was written.
                        String allowedAuthority = data.readString();
                        if(data.readInt() != 0)
                        {
                            componentName = ComponentName.CREATOR.createFromParcel(data);
                        }
                        // The trailing int is the user id. The boolean result goes back as 1 or 0.
                        int syncAllowed = isSyncAllowed(account, allowedAuthority, componentName, data.readInt()) ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(syncAllowed);
                        return true;

                    case 15:
                        data.enforceInterface("welsarel.I11lI1I");
                        // The adapter list is returned as an untyped List.
                        List syncAdapterList = getSyncAdapterList(data.readInt());
                        reply.writeNoException();
                        // writeList writes each element with its type tag, which the proxy undoes
                        // with readArrayList.
                        reply.writeList(syncAdapterList);
                        return true;

                    case 14:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        String authority = data.readString();
                        if(data.readInt() != 0)
                        {
                            componentName = ComponentName.CREATOR.createFromParcel(data);
                        }
                        // Same layout as isSyncAllowed: the account flag and account, the
                        // authority, the component flag and component, then the user id. The
                        // result is returned as 1 or 0.
                        int syncActive = isSyncActive(account, authority, componentName, data.readInt()) ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(syncActive);
                        return true;

                    case 13:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        // Four values in a row after the account: the authority string, the
                        // syncable state int, then the uid int.
                        setIsSyncable(account, data.readString(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;

                    case 12:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        // The syncable state is returned unchanged as an int, so whatever values
                        // the implementation uses pass straight through to the caller.
                        int nIsSyncSettable = getIsSyncable(account, data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(nIsSyncSettable);
                        return true;

                    case 11:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        // The string read here is the authority argument passed to
                        // removePeriodicSync.
                        String activeSyncs = data.readString();
                        if(data.readInt() != 0)
                        {
                            // The extras Bundle is optional and is read only when its presence
                            // flag is non-zero; otherwise bundle stays null.
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        removePeriodicSync(account, activeSyncs, bundle, data.readInt());
                        reply.writeNoException();
                        return true;

                    case 10:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        String addedAuthority = data.readString();
                        if(data.readInt() != 0)
                        {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        // The poll frequency is read as a long, taking eight bytes, before the
                        // final uid int. A readInt here would misalign every later read.
                        addPeriodicSync(account, addedAuthority, bundle, data.readLong(), data.readInt());
                        reply.writeNoException();
                        return true;

                    case 9:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        String syncsAuthority = data.readString();
                        if(data.readInt() != 0)
                        {
                            componentName = ComponentName.CREATOR.createFromParcel(data);
                        }
                        // The list is written with writeTypedList, so each PeriodicSync element
                        // carries no class tag. The proxy must rebuild it with the PeriodicSync
                        // creator.
                        List<PeriodicSync> periodicSyncs = getPeriodicSyncs(account, syncsAuthority, componentName, data.readInt());
                        reply.writeNoException();
                        reply.writeTypedList(periodicSyncs);
                        return true;

                    case 8:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        String autoSyncAuthority = data.readString();
                        // Unlike the nullable objects, this int is a plain boolean. Non-zero turns
                        // automatic sync on, and zero leaves the initial false.
                        if(data.readInt() != 0)
                        {
                            syncAutomatically = true;
                        }
                        setSyncAutomatically(account, autoSyncAuthority, syncAutomatically, data.readInt());
                        reply.writeNoException();
                        return true;

                    case 7:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        // The result goes back as 1 for enabled and 0 for disabled.
                        int syncEnabled = isSyncEnabled(account, data.readString(), data.readInt()) ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(syncEnabled);
                        return true;

                    case 6:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        String cancelAuthority = data.readString();
                        if(data.readInt() != 0)
                        {
                            componentName = ComponentName.CREATOR.createFromParcel(data);
                        }
                        // Cancels with the same account, authority, component and caller uid
                        // layout the proxy's cancelSync writes. Only the exception header is
                        // returned.
                        cancelSync(account, cancelAuthority, componentName, data.readInt());
                        reply.writeNoException();
                        return true;

                    case 5:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            // The SyncRequest is optional and is read only when its presence flag
                            // is non-zero; otherwise a null request is passed on.
                            syncRequest = SyncRequest.CREATOR.createFromParcel(data);
                        }
                        // The two trailing ints are passed as userId, then callingUid, in the
                        // order performSync writes them.
                        performSync(syncRequest, data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;

                    case 4:
                        data.enforceInterface("welsarel.I11lI1I");
                        if (data.readInt() != 0)
                        {
                            uri = Uri.CREATOR.createFromParcel(data);
                        }
                        // After the optional Uri come the observer binder, a boolean flag sent as
                        // an int, the user id and the uid. That is five reads in the order
                        // registerUriObserver writes them.
                        registerUriObserver(uri, IContentObserver.Stub.asInterface(data.readStrongBinder()), data.readInt() != 0, data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;

                    case 3:
                        // selfChange is local to this case. It becomes true only when its int is
                        // non-zero.
                        boolean selfChange = false;
                        data.enforceInterface("welsarel.I11lI1I");
                        if (data.readInt() != 0)
                        {
                            uri = Uri.CREATOR.createFromParcel(data);
                        }
                        if (data.readInt() != 0)
                        {
                            selfChange = true;
                        }
                        // The three trailing ints are the connected-device sync value, the calling
                        // uid and the user id. They are read in the same order notifyUriChange
                        // writes them.
                        notifyUriChange(uri, selfChange, IContentObserver.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;

                    case 2:
                        data.enforceInterface("welsarel.I11lI1I");
                        // Only the observer binder is sent, with no other arguments.
                        registerContentObserver(IContentObserver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;

                    case 1:
                        data.enforceInterface("welsarel.I11lI1I");
                        if(data.readInt() != 0)
                        {
                            account = Account.CREATOR.createFromParcel(data);
                        }
                        String startAuthority = data.readString();
                        if(data.readInt() != 0)
                        {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        // The caller uid is read before the user id, matching the proxy's
                        // startSync.
                        startSync(account, startAuthority, bundle, data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;

                    default:
                        // Codes outside 1 to 21 fall through to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // The descriptor is written straight into the reply. No token check is done for
                // this system code.
                reply.writeString("welsarel.I11lI1I");
                return true;
            }
        }

        /**
         * Client-side implementation. Each method packs its arguments into a fresh Parcel, sends
         * it to mRemote with a fixed transaction code and unpacks the reply. It holds no state
         * beyond the binder.
         */
        public static class SyncServiceProxy implements ContentServiceInterface {
            /**
             * The binder all calls go through. It is set once by the constructor and never
             * reassigned.
             */
            private IBinder mRemote;

            public SyncServiceProxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public List getSyncAdapterList(int userId) throws RemoteException {
                // A pair of parcels is taken from the pool for every call: data for the request
                // and reply for the answer. The finally block recycles both even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first; the stub's enforceInterface reads it before
                    // any argument.
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    data.writeInt(userId);
                    // Flags 0 make this a blocking two-way call, so the reply is filled in before
                    // transact returns.
                    mRemote.transact(15, data, reply, 0);
                    // readException rethrows any exception written into the reply by the other
                    // side. Otherwise it just consumes the no-exception header so the result can
                    // be read.
                    reply.readException();
                    // The proxy's class loader is used to rebuild the list elements written by the
                    // stub's writeList.
                    return reply.readArrayList(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getIsSyncable(Account account, String authority, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    // Nullable parcelables go out as a presence flag followed by the object. For
                    // example, a null account sends just 0, and a non-null account sends 1 and
                    // then its fields. The stub checks the same flag before reading.
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    data.writeInt(userId);
                    // Code 12 selects the getIsSyncable case in onTransact.
                    mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    // The syncable state is the only value in the reply after the exception
                    // header.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PeriodicSync> getPeriodicSyncs(Account account, String authority, ComponentName componentName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    // The component uses the same presence-flag convention as the account, and it
                    // is written after the authority string.
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(userId);
                    mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    // createTypedArrayList rebuilds the list with PeriodicSync.CREATOR. It pairs
                    // with the stub's writeTypedList, which omits per-element class tags.
                    return reply.createTypedArrayList(PeriodicSync.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setMasterSyncAutomatically(boolean enable, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    // The boolean is encoded as 1 or 0, which the stub reads back as non-zero or
                    // zero.
                    data.writeInt(enable ? 1 : 0);
                    data.writeInt(userId);
                    mRemote.transact(19, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSyncActive(Account account, String authority, ComponentName componentName, int userId) throws RemoteException {
                // active starts as true and is cleared only when the reply int is 0. For example,
                // a reply of 0 returns false, while 1, or any other non-zero value such as 2,
                // returns true.
                boolean active = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(userId);
                    mRemote.transact(14, data, reply, 0);
                    reply.readException();
                    // This reads the result that the stub wrote after writeNoException.
                    if (reply.readInt() == 0)
                    {
                        active = false;
                    }
                    return active;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String[] getSyncAdapterPackages(String authority, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    data.writeString(authority);
                    data.writeInt(userId);
                    mRemote.transact(21, data, reply, 0);
                    reply.readException();
                    // createStringArray rebuilds the array written by the stub's writeStringArray.
                    return reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than the proxy. Passing the result to
                // asInterface again therefore produces a new proxy over the same binder.
                return this.mRemote;
            }

            @Override
            public boolean isMasterSyncAutomatically(int userId) throws RemoteException {
                // enabled stays false unless the reply int is non-zero. For example, a reply of 1
                // gives true and 0 gives false.
                boolean enabled = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    data.writeInt(userId);
                    mRemote.transact(20, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0)
                    {
                        enabled = true;
                    }
                    return enabled;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addStatusChangeListener(int mask, ISyncStatusObserver syncStatusObserver, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    data.writeInt(mask);
                    // A null observer is sent as a null binder instead of calling asBinder on
                    // null.
                    data.writeStrongBinder(syncStatusObserver != null ? syncStatusObserver.asBinder() : null);
                    data.writeInt(userId);
                    mRemote.transact(17, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setIsSyncable(Account account, String authority, int syncable, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    // The syncable state goes out as a raw int between the authority and the uid,
                    // which is the order the stub reads it in.
                    data.writeInt(syncable);
                    data.writeInt(userId);
                    mRemote.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancelSync(Account account, String authority, ComponentName componentName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(userId);
                    // Code 6 selects the cancelSync case. Nothing is read from the reply beyond
                    // the exception header.
                    mRemote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removePeriodicSync(Account account, String authority, Bundle extras, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    if (extras != null) {
                        data.writeInt(1);
                        // The extras Bundle is written only when its flag is 1. The stub reads it
                        // back through Bundle.CREATOR.
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(userId);
                    mRemote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startSync(Account account, String authority, Bundle extras, int callingUid, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // callingUid is written before userId, and the stub reads them in that order
                    // too.
                    data.writeInt(callingUid);
                    data.writeInt(userId);
                    mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addPeriodicSync(Account account, String authority, Bundle extras, long freq, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // freq goes out as a long, so the stub must read it with readLong before the
                    // uid int.
                    data.writeLong(freq);
                    data.writeInt(userId);
                    mRemote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSyncAutomatically(Account account, String authority, boolean sync, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    // The boolean becomes 1 or 0; the stub treats any non-zero int as true.
                    data.writeInt(sync ? 1 : 0);
                    data.writeInt(userId);
                    mRemote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeStatusChangeListener(ISyncStatusObserver syncStatusObserver, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    // Only the binder and the uid are sent. The stub wraps the binder back into an
                    // ISyncStatusObserver to find the listener.
                    data.writeStrongBinder(syncStatusObserver != null ? syncStatusObserver.asBinder() : null);
                    data.writeInt(userId);
                    mRemote.transact(18, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void performSync(SyncRequest syncRequest, int userId, int callingUid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (syncRequest != null) {
                        data.writeInt(1);
                        syncRequest.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // userId then callingUid, the same order the stub passes them to performSync.
                    data.writeInt(userId);
                    data.writeInt(callingUid);
                    mRemote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerContentObserver(IContentObserver iContentObserver) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    // This is the whole request besides the token: a single binder, or null when
                    // no observer was given.
                    data.writeStrongBinder(iContentObserver != null ? iContentObserver.asBinder() : null);
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerUriObserver(Uri uri, IContentObserver iContentObserver, boolean notifyForDescendants, int userId, int uid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The observer binder comes after the optional Uri and before the boolean,
                    // which is encoded as 1 or 0. The two ints follow.
                    data.writeStrongBinder(iContentObserver != null ? iContentObserver.asBinder() : null);
                    data.writeInt(notifyForDescendants ? 1 : 0);
                    data.writeInt(userId);
                    data.writeInt(uid);
                    mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyUriChange(Uri uri, boolean selfChange, IContentObserver iContentObserver, int syncToConnectedDevice, int callingUid, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // selfChange is sent as an int between the Uri and the observer binder. The
                    // stub reads it in that position.
                    data.writeInt(selfChange ? 1 : 0);
                    data.writeStrongBinder(iContentObserver != null ? iContentObserver.asBinder() : null);
                    // The three ints follow the binder in the order syncToConnectedDevice,
                    // callingUid, userId.
                    data.writeInt(syncToConnectedDevice);
                    data.writeInt(callingUid);
                    data.writeInt(userId);
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSyncEnabled(Account account, String authority, int userId) throws RemoteException {
                boolean enabled = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    data.writeInt(userId);
                    mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    // Any non-zero reply int counts as enabled.
                    enabled = reply.readInt() != 0;
                    return enabled;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSyncAllowed(Account account, String authority, ComponentName subscriberId, int userId) throws RemoteException {
                // allowed starts as true and is cleared only when the reply int is 0, the same
                // pattern as isSyncActive.
                boolean allowed = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("welsarel.I11lI1I");
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(authority);
                    if (subscriberId != null) {
                        data.writeInt(1);
                        subscriberId.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(userId);
                    // Code 16 selects the isSyncAllowed case, whose reply carries the result as 1
                    // or 0.
                    mRemote.transact(16, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0)
                    {
                        allowed = false;
                    }
                    return allowed;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
