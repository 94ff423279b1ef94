/*
 * Binds to a service chosen by each subclass's intent, waits up to three seconds for the
 * connection, and then reads the identifier over the binder it receives. isSupported must run
 * first: it stores the context and connection, and BindingConnection fills in the binder.
 * requestOaid reuses that state and unbinds in every outcome, so each bind serves one lookup.
 */
package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.ld.sdk.oaid.a.OpenDeviceIdInterface;
import com.qihoo360.ld.sdk.oaid.callback.OaidCallback;
import com.qihoo360.ld.sdk.oaid.callback.OaidException;
import com.qihoo360.ld.sdk.oaid.log.OaidLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Abstract BindingProvider of Huawei device.
 *
 */
public abstract class AbstractBindingProvider implements HuaweiStrategy {

    String logTag = this.getClass().getSimpleName();
    /**
     * Set by BindingConnection when the service connects and cleared on disconnect. It stays null
     * if the bind never completed, and that null is the only signal isSupported and requestOaid
     * use.
     */
    IBinder binder;
    private Context context;
    private ServiceConnection connection;

    /**
     * Supplies the intent passed to bindService; it is called once per isSupported call.
     */
    public abstract Intent createBindIntent();

    @Override
    public final boolean isSupported(Context context) {
        this.context = context;
        boolean isSupport = false;
        if (this.context != null) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            connection = new BindingConnection(this, countDownLatch);
            Intent intent = createBindIntent();
            // If bindService refuses, the latch is counted down at once, so await returns without
            // waiting the full three seconds.
            if (this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                OaidLog.debug(logTag, "bindService Successful!");
            } else {
                OaidLog.warn(logTag, "bindService Failed!");
                countDownLatch.countDown();
            }
            try {
                // The wait ends on connection, a refused bind or the three-second timeout. Its
                // return value is ignored and binder alone decides the result; an interruption is
                // only printed.
                countDownLatch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // With no binder, the pending binding is released here so the connection is not left
            // registered with the context.
            if (binder == null) {
                try {
                    this.context.unbindService(connection);
                    connection = null;
                } catch (Exception e) {
                    OaidLog.print(e.getMessage());
                }
            }

        } else {
            OaidLog.error(logTag, "Context can not be null.");
        }

        if (binder != null) {
            isSupport = true;
        }
        OaidLog.debug(logTag, "Device isSupported: " + isSupport);
        return isSupport;
    }

    @Override
    public final void requestOaid(OaidCallback oaidGetter) {
        // Returns without any callback if isSupported never stored a context or the callback is
        // null.
        if (context == null || oaidGetter == null) {
            return;
        }
        try {
            if (binder == null) {
                oaidGetter.onFailure(103, new OaidException("mIBinder is null"));
                return;
            }
            OpenDeviceIdInterface openDeviceIdInterface = OpenDeviceIdInterface.Stub.asInterface(binder);
            boolean isSupport = openDeviceIdInterface.isSupported();
            // A true isSupported answer from the remote interface is reported as failure 101 with
            // this message.
            if (isSupport) {
                throw new OaidException("has limited advertising identifier");
            }
            String oaid = openDeviceIdInterface.getOaid();
            if (oaid == null || oaid.length() == 0) {
                throw new OaidException("oaid get failed");
            }
            OaidLog.debug(logTag, "success: " + oaid);
            oaidGetter.onSuccess(oaid);
        } catch (Exception e) {
            OaidLog.error(logTag, e.getMessage());
            oaidGetter.onFailure(101, e);
        } finally {
            // Runs even after the early 103 return. Connection is cleared afterwards, so another
            // requestOaid needs a fresh isSupported to bind again.
            try {
                context.unbindService(connection);
                connection = null;
                OaidLog.debug(logTag, "unbindService:");
            } catch (Exception e) {
                OaidLog.print(e.getMessage());
            }
        }
    }
}
