/*
 * Implements the binder fetcher used by ServiceOaidLoader: it converts the bound service's IBinder
 * into a DeviceIdManagerInterface and asks it for the identifier of the host app, keyed by the
 * package name taken from the registry's context.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.ld.sdk.oaid.a.DeviceIdManagerInterface;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

public final class OaidFetcher implements ServiceOaidLoader.Fetcher {
    public final CoolpadProvider registry;

    public OaidFetcher(CoolpadProvider registry) {
        this.registry = registry;
    }

    @Override
    public final String getOaid(IBinder service) throws RemoteException {
        DeviceIdManagerInterface deviceIdManager = DeviceIdManagerInterface.Stub.asInterface(service);
        // A null interface is reported by throwing OaidException instead of calling through it.
        if (deviceIdManager == null) {
            throw new OaidException("IDeviceIdManager is null");
        } else {
            return deviceIdManager.getAppIdentifier(registry.context.getPackageName());
        }
    }
}
