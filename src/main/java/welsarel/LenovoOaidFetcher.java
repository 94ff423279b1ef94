package welsarel;

import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.ld.sdk.oaid.a.DeviceIdInterface;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

/**
 * Reads the OAID from the bound Lenovo (ZUI) device-id service.
 */
public final class LenovoOaidFetcher implements ServiceOaidLoader.Fetcher {
    @Override
    public final String getOaid(IBinder service) throws RemoteException {
        DeviceIdInterface anInterface = DeviceIdInterface.Stub.asInterface(service);
        if (anInterface == null) {
            throw new OaidException("DeviceIdInterface is null");
        }
        if (!anInterface.isSupported()) {
            throw new OaidException("Lenovo DeviceidInterface isSupported is false");
        }
        return anInterface.getOaid();
    }
}
