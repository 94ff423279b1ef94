/*
 * Runs one installation job on its owner, chosen by mode. Modes 0 and 1 both call
 * updateInstallation, and every other mode refreshes the stored entry with the server. The refresh
 * reads the stored token under the global LOCK and a wake-lock session, then registers or fetches
 * a token outside the lock. It writes the result back under the lock, tells id listeners about a
 * changed id and reports success or failure from the new status.
 */
package welsarel;

import android.text.TextUtils;

import com.google.firebase.installations.internal.FidListener;

import java.io.IOException;
import java.util.Iterator;

public final class InstallationTokenTask implements Runnable {
    public final int mode;
    public final InstallationManager owner;

    public InstallationTokenTask(InstallationManager installationManager, int mode) {
        this.mode = mode;
        this.owner = installationManager;
    }

    private final void updateForTokenRequest(InstallationManager installationManager) {
        installationManager.updateInstallation();
    }

    private final void updateForIdRequest(InstallationManager installationManager) {
        installationManager.updateInstallation();
    }

    private final void refreshWithServer(InstallationManager manager) {
        InstallationToken installationToken;
        InstallationToken updatedToken;
        synchronized (InstallationManager.LOCK) {
            manager.app.ensureActive();
            final WakeLockSession readLock = WakeLockSession.acquire(manager.app.context);
            try {
                installationToken = manager.entryStore.read();
            } finally {
                if (readLock != null) {
                    readLock.release();
                }
            }
        }
        try {
            // Status 5 or 3 goes to registration. Any other token that needs no refresh ends the
            // task with nothing written and no callback.
            if (installationToken.status == 5 || installationToken.status == 3) {
                updatedToken = manager.registerInstallation(installationToken);
            } else {
                if (!manager.refreshPolicy.needsRefresh(installationToken)) {
                    return;
                }
                updatedToken = manager.fetchAuthToken(installationToken);
            }
        } catch (InstallationException e) {
            manager.notifyFailure(e);
            return;
        }
        // The new token is written before any listener or result callback runs.
        synchronized (InstallationManager.LOCK) {
            manager.app.ensureActive();
            final WakeLockSession writeLock = WakeLockSession.acquire(manager.app.context);
            try {
                manager.entryStore.write(updatedToken);
            } finally {
                if (writeLock != null) {
                    writeLock.release();
                }
            }
        }
        synchronized (manager) {
            // Listeners hear only a changed id; locking on the manager guards idListeners and
            // cachedId.
            if (manager.idListeners.size() != 0 && !TextUtils.equals(installationToken.installationId, updatedToken.installationId)) {
                Iterator it = manager.idListeners.iterator();
                while (it.hasNext()) {
                    ((FidListener) it.next()).onFidChanged(updatedToken.installationId);
                }
            }
        }
        // Only status 4 updates the cached id.
        if (updatedToken.status == 4) {
            String str = updatedToken.installationId;
            synchronized (manager) {
                manager.cachedId = str;
            }
        }
        // Status 5 fails with InstallationException, and status 1 or 2 fails with an IOException.
        // Every other status, including 3 and 4, is delivered as a result.
        int status = updatedToken.status;
        if (status == 5) {
            manager.notifyFailure(new InstallationException());
        } else if (status != 2 && status != 1) {
            manager.notifyResult(updatedToken);
        } else {
            manager.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                updateForIdRequest(this.owner);
                return;
            case 1:
                updateForTokenRequest(this.owner);
                return;
            default:
                refreshWithServer(this.owner);
                return;
        }
    }
}
