package welsarel;

import android.os.IInterface;

import java.util.HashMap;
import java.util.Map;

/** The hooked interfaces of the system services PackageHook installed in this process, by service name. */
public final class ServiceLookup {
    private static final Map<String, IInterface> services = new HashMap<>();

    private ServiceLookup() {
    }

    static void register(String name, IInterface service) {
        synchronized (services) {
            services.put(name, service);
        }
    }

    /** The hooked interface of the named service, or null when none is installed. */
    public static IInterface getService(String name) {
        synchronized (services) {
            return services.get(name);
        }
    }
}
