package welsarel;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Holds one bound service connection. Its work goes through the opener's queue (TaskRunnable2
 * kind 8), so binding and unbinding never run at the same time.
 */
public final class ConnectionManager {
    public final Context context;
    public final Object opener;
    public ServiceConnection connection;
    public boolean connected;

    public ConnectionManager(Context context, String name) {
        this.context = context;
        this.opener = new ConnectionOpener(name);
    }

    /** Unbinds the service if it is bound; a second call does nothing. */
    public void disconnect() {
        if (connected && connection != null) {
            context.unbindService(connection);
        }
        connected = false;
        connection = null;
    }
}
