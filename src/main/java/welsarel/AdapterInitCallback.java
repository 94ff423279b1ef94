package welsarel;

import java.util.Iterator;

/**
 * Hears how one network's adapter started during AdSdkManager.initialize. Once every network has
 * been handed out (the iterator is used up) and each registered adapter has reported, the ad
 * layer's start is reported once: success if any network started, else the last failure.
 */
public final class AdapterInitCallback implements InitializationCallback {
    public final AdapterRegistry registry;
    public final AdSourceConfig network;
    public final Iterator networks;
    public final InitializationCallback done;

    public AdapterInitCallback(AdapterRegistry registry, AdSourceConfig network, Iterator networks, InitializationCallback done) {
        this.registry = registry;
        this.network = network;
        this.networks = networks;
        this.done = done;
    }

    @Override
    public void onInitializationSucceeded() {
        record(true, null);
    }

    @Override
    public void onInitializationFailed(String message) {
        AppLogger.log(network.name + " init failed: " + message, "AdSdkManager");
        record(false, message);
    }

    private void record(boolean ok, String message) {
        boolean anyStarted = false;
        synchronized (registry) {
            if (registry.c.containsKey(network.name)) {
                return;
            }
            registry.c.put(network.name, ok);
            if (networks.hasNext() || registry.c.size() < registry.b.size()) {
                return;
            }
            for (Boolean started : registry.c.values()) {
                anyStarted |= started;
            }
        }
        if (anyStarted) {
            done.onInitializationSucceeded();
        } else {
            done.onInitializationFailed(message);
        }
    }
}
