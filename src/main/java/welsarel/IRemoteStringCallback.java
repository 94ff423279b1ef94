/*
 * Binder interface whose single method receives an array of names.
 */
package welsarel;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteStringCallback extends IInterface {
    void onNamesReceived(String[] names) throws RemoteException;
}
