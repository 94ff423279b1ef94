/*
 * Passes the binder from a bound service to its AbstractBindingProvider and releases the latch
 * that the provider's isSupported is waiting on. It writes the provider's package-private binder
 * field directly.
 */
package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.ld.sdk.oaid.log.OaidLog;

import java.util.concurrent.CountDownLatch;

/**
 * ServiceConnection implement of binding identity service.
 *
 */
public final class BindingConnection implements ServiceConnection {
    public final AbstractBindingProvider provider;
    public final CountDownLatch latch;

    public BindingConnection(AbstractBindingProvider provider, CountDownLatch latch) {
        this.provider = provider;
        this.latch = latch;
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder iBinder) {
        provider.binder = iBinder;
        OaidLog.debug(provider.logTag, "Service onServiceConnected componentName: " + name);
        // Counting down after the binder is stored means the waiting thread sees the binder once
        // await returns.
        latch.countDown();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Disconnect clears the binder without touching the latch, so a later requestOaid reports
        // 103.
        provider.binder = null;
        OaidLog.debug(provider.logTag, "Service onServiceDisconnected");
    }
}
