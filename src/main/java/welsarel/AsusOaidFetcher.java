package welsarel;

import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.ld.sdk.oaid.a.SupplementaryDidInterface;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

/**
 * Reads the OAID from the bound Asus SupplementaryDID service.
 */
public final class AsusOaidFetcher implements ServiceOaidLoader.Fetcher {
    @Override
    public final String getOaid(IBinder service) throws RemoteException {
        SupplementaryDidInterface anInterface = SupplementaryDidInterface.Stub.asInterface(service);
        if (anInterface == null) {
            throw new OaidException("SupplementaryDidInterface is null");
        }
        if (!anInterface.isSupported()) {
            throw new OaidException("Asus SupplementaryDID is not supported");
        }
        return anInterface.getOaid();
    }
}
