/*
 * Declares a binder interface: it extends IInterface, and each of its seven methods declares
 * RemoteException, which a cross-process call throws when the remote side fails, so callers must
 * handle it on every call.
 */
package welsarel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteLaunchService extends IInterface {
    boolean canLaunch(ActivityInfo activityInfo) throws RemoteException;

    void startActivityFromIntent(boolean flag, Intent intent, String source, String label, boolean extraFlag) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void putExtra(String key, String value) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    void release() throws RemoteException;
}
