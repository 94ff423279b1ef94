/*
 * Forwards connectivity callbacks to a state tracker. On a capability change or a lost network it
 * logs the event, reads the current state afresh and stores it, ignoring the Network argument.
 */
package welsarel;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkChangeListener extends ConnectivityManager.NetworkCallback {
    public final NetworkStateTracker monitor;

    public NetworkChangeListener(NetworkStateTracker monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        WorkLog.get().debug(NetworkStateTracker.TAG, "Network capabilities changed: " + networkCapabilities);
        NetworkStateTracker tracker = this.monitor;
        tracker.setState(tracker.readCurrentState());
    }

    @Override
    public final void onLost(Network network) {
        WorkLog.get().debug(NetworkStateTracker.TAG, "Network connection lost");
        NetworkStateTracker tracker = this.monitor;
        tracker.setState(tracker.readCurrentState());
    }
}
