package welsarel;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The ad network adapters of this process: b maps a network name to its adapter, c holds how each
 * network's start ended (true for success), and d is set once setup has begun.
 */
public final class AdapterRegistry {
    private static final AdapterRegistry INSTANCE = new AdapterRegistry();

    public final HashMap<String, AdAdapter> b = new HashMap<>();
    public final HashMap<String, Boolean> c = new HashMap<>();
    public final AtomicBoolean d = new AtomicBoolean(false);

    private AdapterRegistry() {
    }

    public static AdapterRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized AdAdapter getAdapter(String domain) {
        return b.get(domain);
    }
}
