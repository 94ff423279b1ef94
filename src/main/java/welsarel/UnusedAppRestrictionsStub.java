/*
 * Binder stub that receives cross-process calls for the unused-app-restrictions service and
 * forwards them to a backport service. The constructor attaches this object under the interface
 * descriptor, so a caller in the same process gets it back directly. onTransact replies to a
 * descriptor query with the descriptor string and passes unknown codes to Binder. For code 1 it
 * reads a callback binder and, when one is present, calls the service.
 */
package welsarel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class UnusedAppRestrictionsStub extends Binder implements UnusedAppRestrictionsService {
    public final UnusedAppRestrictionsBackportService service;

    public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService unusedAppRestrictionsBackportService) {
        attachInterface(this, UnusedAppRestrictionsService.DESCRIPTOR);
        this.service = unusedAppRestrictionsBackportService;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = UnusedAppRestrictionsService.DESCRIPTOR;
        // Codes 1 through 0xFFFFFF form the user transaction range; here the parcel must begin
        // with this interface's descriptor, or enforceInterface throws.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // This code lies outside the checked range, so the reply is written without reading any
        // header.
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        IBinder strongBinder = data.readStrongBinder();
        UnusedAppRestrictionsCallback callback = null;
        if (strongBinder != null) {
            IInterface localInterface = strongBinder.queryLocalInterface(UnusedAppRestrictionsCallback.DESCRIPTOR);
            // Only a callback living in this process yields a local interface; a remote binder is
            // wrapped in a proxy.
            if (localInterface == null || !(localInterface instanceof UnusedAppRestrictionsCallback)) {
                UnusedAppRestrictionsCallbackProxy proxy = new UnusedAppRestrictionsCallbackProxy();
                proxy.remote = strongBinder;
                callback = proxy;
            } else {
                callback = (UnusedAppRestrictionsCallback) localInterface;
            }
        }
        // A null binder means no callback: the call is reported as handled, but the service is not
        // invoked.
        if (callback == null) {
            return true;
        }
        // The callback that was built is not passed to the service.
        this.service.a();
        return true;
    }
}
