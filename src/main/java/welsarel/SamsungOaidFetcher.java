package welsarel;

import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.ld.sdk.oaid.a.DeviceIdServiceInterface;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

/**
 * Reads the OAID from the bound Samsung device-id service.
 */
public final class SamsungOaidFetcher implements ServiceOaidLoader.Fetcher {
    @Override
    public final String getOaid(IBinder service) throws RemoteException {
        DeviceIdServiceInterface anInterface = DeviceIdServiceInterface.Stub.asInterface(service);
        if (anInterface == null) {
            throw new OaidException("DeviceIdServiceInterface is null");
        }
        return anInterface.getOaid();
    }
}
