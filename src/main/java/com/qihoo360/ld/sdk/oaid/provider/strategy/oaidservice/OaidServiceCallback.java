package com.qihoo360.ld.sdk.oaid.provider.strategy.oaidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback that OaidService registers with the remote OAID service; the service answers
 * through the Stub's binder.
 */
public interface OaidServiceCallback extends IInterface {

    abstract class Stub extends Binder implements OaidServiceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
