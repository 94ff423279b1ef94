/*
 * Starts one service in an external package as a foreground service, then binds a second service
 * there and waits up to three seconds for its binder. requestOaid reads the identifier over that
 * binder. The context is fixed at construction, while binder and connection are instance state
 * filled by the anonymous connection. isSupported must run before requestOaid, which unbinds
 * afterwards whatever the result.
 */
package com.qihoo360.ld.sdk.oaid.provider.zte;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.ld.sdk.oaid.a.MsaIdInterface;
import com.qihoo360.ld.sdk.oaid.callback.OaidCallback;
import com.qihoo360.ld.sdk.oaid.callback.OaidException;
import com.qihoo360.ld.sdk.oaid.log.OaidLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * MSA Service provider.
 *
 */
public class MsaBindProvider implements ZteStrategy {
    private static final String logTag = "a";

    private final Context context;

    /**
     * Decides both the isSupported result and whether requestOaid proceeds; null means no
     * connection arrived or the service disconnected.
     */
    private IBinder binder;
    private ServiceConnection connection;

    public MsaBindProvider(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isSupported() {
        boolean isSupport = false;
        // The start request carries this app's package name and a flag. Any exception from it is
        // only logged, and binding is attempted regardless.
        try {
            Intent intent = new Intent("com.bun.msa.action.start.service");
            intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
            intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
            intent.putExtra("com.bun.msa.param.runinset", true);
            context.startForegroundService(intent);
        } catch (Exception e) {
            OaidLog.print(e.getMessage());
        }
        // The start attempt above already used the context inside its try; this check guards only
        // the binding part.
        if (context != null) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // The callback stores the binder before counting down, so the thread blocked in await
            // sees it once released.
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder iBinder) {

                    binder = iBinder;
                    OaidLog.debug(logTag, "Service onServiceConnected componentName: " + name);
                    countDownLatch.countDown();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    binder = null;
                    OaidLog.debug(logTag, "Service onServiceDisconnected");
                }
            };
            Intent intent = new Intent("com.bun.msa.action.bindto.service");
            intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
            intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                OaidLog.debug(logTag, "bindService Successful!");
            } else {
                OaidLog.error(logTag, "bindService Failed!");
                // A refused bind releases the latch immediately, so await does not run out the
                // full three seconds.
                countDownLatch.countDown();
            }
            try {
                // Ends on connection, refusal or timeout; the return value is ignored and binder
                // decides the outcome.
                countDownLatch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Without a binder the binding is released and connection cleared, so requestOaid will
            // then report 103.
            if (binder == null) {
                try {
                    context.unbindService(connection);
                } catch (Exception e) {
                    OaidLog.print(e.getMessage());
                }
                connection = null;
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
    public final void requestOaid(OaidCallback callback) {
        if (context == null || callback == null) {
            return;
        }

        try {

            if (binder == null) {
                callback.onFailure(103, new OaidException("mIBinder is null"));
                return;
            }
            // Wraps the binder in the remote interface; a false isSupported answer from it aborts
            // with failure 101.
            MsaIdInterface mMsaIdInterface = MsaIdInterface.Stub.asInterface(binder);
            if (mMsaIdInterface == null) {
                throw new OaidException("MsaIdInterface is null");
            }
            if (!mMsaIdInterface.isSupported()) {
                throw new OaidException("MsaIdInterface isSupported is false");
            }
            String oaid = mMsaIdInterface.getOaid();
            // Only a non-null, non-empty string counts as success; anything else throws and ends
            // as 101.
            if (oaid != null && oaid.length() != 0) {
                OaidLog.debug(logTag, "success: " + oaid);
                callback.onSuccess(oaid);
            } else {
                throw new OaidException("oaid get failed");
            }
        } catch (Exception e) {
            OaidLog.error(logTag, e.getMessage());
            callback.onFailure(101, e);
        } finally {
            // Unbinds on every path, including the early 103 return; a repeat request needs a new
            // isSupported to bind again.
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
