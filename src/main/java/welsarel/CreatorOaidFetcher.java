package welsarel;

import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.ld.sdk.oaid.a.IdsSupplierInterface;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

/**
 * Reads the OAID from the bound Creator IdsSupplier service.
 */
public final class CreatorOaidFetcher implements ServiceOaidLoader.Fetcher {
    @Override
    public final String getOaid(IBinder service) throws RemoteException {
        IdsSupplierInterface anInterface = IdsSupplierInterface.Stub.asInterface(service);
        if (anInterface == null) {
            throw new OaidException("IdsSupplierInterface is null");
        }
        if (!anInterface.isSupported()) {
            throw new OaidException("IdsSupplier isSupported is false");
        }
        return anInterface.getOaid();
    }
}
