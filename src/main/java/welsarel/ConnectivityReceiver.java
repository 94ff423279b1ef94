package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity changes for PackageTaskCallback's network tracker (kind 5): each change sets the
 * tracker's state to the network type now in use: 1 offline, 2 Wi-Fi, 6 mobile, 7 Ethernet,
 * 8 other.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final PackageTaskCallback tracker;
    public final int kind;

    public ConnectivityReceiver(PackageTaskCallback tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PackageTaskCallback.setState(tracker, networkType(context));
    }

    private static int networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return 6;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            default:
                return 8;
        }
    }
}
