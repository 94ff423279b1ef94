package com.qihoo360.ld.sdk.oaid.provider.huawei.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.ld.sdk.oaid.a.OpenDeviceIdInterface;
import com.qihoo360.ld.sdk.oaid.log.OaidLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the device's open-device-identifier service: binds it, asks for
 * the id and the tracking limit, and unbinds. Blocks the caller for at most 3 s.
 */
public final class AdvertisingIdClient {
    static final String SERVICE_ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";
    static final String SERVICE_PACKAGE = "com.huawei.hwid";
    private static final String TAG = "AdIdClient";

    private AdvertisingIdClient() {
    }

    /** An advertising id and whether the user limited ad tracking. */
    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }

        @Override
        public String toString() {
            return "Info{id=" + id + ", limit=" + limitAdTrackingEnabled + "}";
        }
    }

    /**
     * Returns the id from the service, or null when the service can't be bound or answers
     * nothing in time.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                OaidLog.debug(TAG, "bindService failed");
                context.unbindService(connection);
                return null;
            }
        } catch (Exception e) {
            OaidLog.warn(TAG, "bindService err: " + e.getClass().getSimpleName());
            return null;
        }
        try {
            IBinder binder = binders.poll(3, TimeUnit.SECONDS);
            if (binder == null) {
                OaidLog.debug(TAG, "service not connected in time");
                return null;
            }
            OpenDeviceIdInterface service = OpenDeviceIdInterface.Stub.asInterface(binder);
            return new Info(service.getOaid(), !service.isSupported());
        } catch (Exception e) {
            OaidLog.warn(TAG, "get Id err: " + e.getClass().getSimpleName());
            return null;
        } finally {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                OaidLog.print(e.getMessage());
            }
        }
    }
}
