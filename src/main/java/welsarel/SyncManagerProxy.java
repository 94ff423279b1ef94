/*
 * Forwards sync-framework and content-observer calls to a ContentServiceInterface, stamping most
 * of them with the virtual user id from DockerClient and some also with the virtual uid. A single
 * instance is created by the first init call and returned by getInstance afterwards. Each
 * forwarding method logs the call, and on RemoteException logs the error and returns a fallback
 * instead of throwing: an empty list, false, null or -1 depending on the return type, or nothing
 * for void methods.
 */
package welsarel;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.ISyncStatusObserver;
import android.content.PeriodicSync;
import android.content.SyncRequest;
import android.database.IContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class SyncManagerProxy {
    private final String TAG = "lI1lilI";
    private final ContentServiceInterface service;
    /**
     * Volatile together with the synchronized init and getInstance, so a reference set on one
     * thread is seen by others.
     */
    private static volatile SyncManagerProxy sInstance;

    private SyncManagerProxy(ContentServiceInterface service) {
        this.service = service;
    }

    /**
     * The first call wins: once an instance exists, later calls are ignored even if they pass a
     * different service.
     */
    public static synchronized void init(ContentServiceInterface service) {
        if (sInstance == null) {
            sInstance = new SyncManagerProxy(service);
        }
    }

    /**
     * Returns null until init has run, so callers must initialise first.
     */
    public static synchronized SyncManagerProxy getInstance() {
        return sInstance;
    }

    /**
     * Falls back to an empty list on RemoteException, so callers can iterate without a null check;
     * getCurrentSyncs and getSyncAdapterPackagesForAuthorityAsUser return null instead.
     */
    public List<PeriodicSync> getPeriodicSyncs(Account account, String str, ComponentName componentName) {
        try {
            EngineLogger.info(TAG, "Call getPeriodicSyncs");
            // The account, authority and component pass through as given; only the user id is
            // supplied from DockerClient.
            return service.getPeriodicSyncs(account, str, componentName, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("getPeriodicSyncs ", e));
            return new ArrayList<>();
        }
    }

    /**
     * Returns false on failure, which reads the same as no active sync.
     */
    public boolean isSyncActive(Account account, String str, ComponentName componentName) {
        try {
            EngineLogger.info(TAG, "Call isSyncActive");
            return service.isSyncActive(account, str, componentName, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("isSyncActive ", e));
            return false;
        }
    }

    public String[] getSyncAdapterPackagesForAuthorityAsUser(String str, int i) {
        try {
            EngineLogger.info(TAG, "Call getSyncAdapterPackagesForAuthorityAsUser");
            return service.getSyncAdapterPackages(str, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("getSyncAdapterPackagesForAuthorityAsUser ", e));
            return null;
        }
    }

    /**
     * Failures are logged and swallowed, so the caller cannot tell whether the periodic sync was
     * registered.
     */
    public void addPeriodicSync(Account account, String str, Bundle bundle, long j) {
        try {
            EngineLogger.info(TAG, "Call addPeriodicSync");
            service.addPeriodicSync(account, str, bundle, j, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("addPeriodicSync ", e));
        }
    }

    /**
     * Returns null rather than an empty list on failure; the list comes from the service's
     * getSyncAdapterList for the virtual user.
     */
    public List getCurrentSyncs() {
        try {
            EngineLogger.info(TAG, "Call getCurrentSyncs");
            return service.getSyncAdapterList(DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("getCurrentSyncs ", e));
            return null;
        }
    }

    /**
     * Returns -1 on RemoteException, which ContentResolver uses to mean the syncable state is
     * unknown.
     */
    public int getIsSyncable(Account account, String str) {
        try {
            EngineLogger.info(TAG, "Call getIsSyncable");
            return service.getIsSyncable(account, str, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("getIsSyncable ", e));
            return -1;
        }
    }

    /**
     * Returns false on failure, which matches a disabled master switch.
     */
    public boolean getMasterSyncAutomatically() {
        try {
            EngineLogger.info(TAG, "Call getMasterSyncAutomatically");
            return service.isMasterSyncAutomatically(DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("getMasterSyncAutomatically ", e));
            return false;
        }
    }

    /**
     * Returns false on failure, so a transport error reads the same as sync being disabled for
     * that account and authority.
     */
    public boolean getSyncAutomatically(Account account, String str) {
        try {
            EngineLogger.info(TAG, "Call getSyncAutomatically");
            return service.isSyncEnabled(account, str, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("getSyncAutomatically ", e));
            return false;
        }
    }

    /**
     * The mask i is forwarded unchanged, and the observer is registered under the virtual user id.
     */
    public void addStatusChangeListener(int i, ISyncStatusObserver iSyncStatusObserver) {
        try {
            EngineLogger.info(TAG, "Call addStatusChangeListener");
            service.addStatusChangeListener(i, iSyncStatusObserver, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("addStatusChangeListener ", e));
        }
    }

    /**
     * Account, authority and component pass through unchanged; a failed cancel is only logged.
     */
    public void cancelSync(Account account, String str, ComponentName componentName) {
        try {
            EngineLogger.info(TAG, "Call cancelSync");
            service.cancelSync(account, str, componentName, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("cancelSync ", e));
        }
    }

    /**
     * Removal also carries the virtual user id, the same id used when the observer was added in
     * addStatusChangeListener.
     */
    public void removeStatusChangeListener(ISyncStatusObserver iSyncStatusObserver) {
        try {
            EngineLogger.info(TAG, "Call removeStatusChangeListener");
            service.removeStatusChangeListener(iSyncStatusObserver, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("removeStatusChangeListener ", e));
        }
    }

    /**
     * Carries both the virtual user id and the virtual uid with the request.
     */
    public void sync(SyncRequest syncRequest) {
        try {
            EngineLogger.info(TAG, "Call sync");
            service.performSync(syncRequest, DockerClient.getUserId(), DockerClient.getVuid());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("sync ", e));
        }
    }

    public void unregisterContentObserver(IContentObserver iContentObserver) {
        try {
            EngineLogger.info(TAG, "Call unregisterContentObserver");
            if (service != null) {
                service.registerContentObserver(iContentObserver);
            }
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("unregisterContentObserver ", e));
        }
    }

    public void notifyChange(Uri uri, IContentObserver iContentObserver, boolean z, int i, int i2) {
        try {
            EngineLogger.info(TAG, "Call notifyChange");
            if (service != null) {
                service.registerUriObserver(uri, iContentObserver, z, i, DockerClient.getUserId());
            }
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("notifyChange ", e));
        }
    }

    public void registerContentObserver(Uri uri, boolean z, IContentObserver iContentObserver, int i) {
        try {
            EngineLogger.info(TAG, "Call registerContentObserver");
            if (service != null) {
                service.notifyUriChange(uri, z, iContentObserver, DockerClient.getVuid(), DockerClient.pid, DockerClient.getUserId());
            }
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("registerContentObserver ", e));
        }
    }

    public boolean isSyncPending(Account account, String authority, ComponentName componentName) {
        try {
            EngineLogger.info(TAG, "Call isSyncPending");
            return service.isSyncAllowed(account, authority, componentName, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("isSyncPending ", e));
            return false;
        }
    }

    /**
     * The Bundle passes through as given; removal failures are only logged.
     */
    public void removePeriodicSync(Account account, String authority, Bundle bundle) {
        try {
            EngineLogger.info(TAG, "Call removePeriodicSync");
            service.removePeriodicSync(account, authority, bundle, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("removePeriodicSync ", e));
        }
    }

    /**
     * Passes the virtual uid as well as the user id, like sync.
     */
    public void requestSync(Account account, String authority, Bundle bundle) {
        try {
            EngineLogger.info(TAG, "Call requestSync");
            service.startSync(account, authority, bundle, DockerClient.getUserId(), DockerClient.getVuid());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("requestSync ", e));
        }
    }

    /**
     * The syncable value i is forwarded unchanged, including negative values.
     */
    public void setIsSyncable(Account account, String str, int i) {
        try {
            EngineLogger.info(TAG, "Call setIsSyncable");
            service.setIsSyncable(account, str, i, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("setIsSyncable ", e));
        }
    }

    public void setMasterSyncAutomatically(boolean z) {
        try {
            EngineLogger.info(TAG, "Call setMasterSyncAutomatically");
            service.setMasterSyncAutomatically(z, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("setMasterSyncAutomatically ", e));
        }
    }

    /**
     * Only RemoteException is caught here and throughout; other exceptions from the service call
     * reach the caller.
     */
    public void setSyncAutomatically(Account account, String str, boolean z) {
        try {
            EngineLogger.info(TAG, "Call setSyncAutomatically");
            service.setSyncAutomatically(account, str, z, DockerClient.getUserId());
        } catch (RemoteException e) {
            EngineLogger.error(TAG, ErrorLogger.format("setSyncAutomatically ", e));
        }
    }
}
