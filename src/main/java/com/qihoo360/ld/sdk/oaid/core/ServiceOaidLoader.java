package com.qihoo360.ld.sdk.oaid.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.ld.sdk.oaid.util.OaidLog;

/**
 * Binds a vendor's device-id service, lets a Fetcher read the OAID from the binder, reports the
 * result to the callback and unbinds again. A failed bind is reported as error 103, a failed or
 * empty read as error 101.
 */
public final class ServiceOaidLoader implements ServiceConnection {
    private static final String TAG = "ServiceOaidLoader";

    /** Reads the OAID from the binder of the bound service. */
    public interface Fetcher {
        String getOaid(IBinder service) throws RemoteException;
    }

    private final Context context;
    private final OaidCallback callback;
    private final Fetcher fetcher;

    private ServiceOaidLoader(Context context, OaidCallback callback, Fetcher fetcher) {
        this.context = context;
        this.callback = callback;
        this.fetcher = fetcher;
    }

    public static void load(Context context, Intent intent, OaidCallback callback, Fetcher fetcher) {
        new ServiceOaidLoader(context, callback, fetcher).bind(intent);
    }

    private void bind(Intent intent) {
        boolean bound;
        try {
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            OaidLog.error(TAG, "bindService e:" + e);
            callback.onError(103, e);
            return;
        }
        if (!bound) {
            OaidLog.debug(TAG, "bindService failed: " + intent.getComponent());
            try {
                context.unbindService(this);
            } catch (Exception e) {
                OaidLog.error(TAG, "unbindService e:" + e);
            }
            callback.onError(103, new OaidException("Service binding failed"));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        OaidLog.debug(TAG, "onServiceConnected: " + name);
        try {
            String oaid = fetcher.getOaid(service);
            if (oaid == null || oaid.length() == 0) {
                throw new OaidException("oaid null");
            }
            callback.onSuccess(oaid);
        } catch (Exception e) {
            OaidLog.error(TAG, "getOaid e:" + e);
            callback.onError(101, e);
        } finally {
            try {
                context.unbindService(this);
            } catch (Exception e) {
                OaidLog.error(TAG, "unbindService e:" + e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        OaidLog.debug(TAG, "onServiceDisconnected: " + name);
    }
}
