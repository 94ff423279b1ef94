package welsarel;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * A small factory picked by kind, for lazily made values. Kind 14 makes the main-thread Handler
 * that AdManager posts its timeouts on; kind 9 the one ExitAdManager posts its shows on.
 */
public final class IntList implements Function0<Object> {
    public final int kind;

    public IntList(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 9:
            case 14:
                return new Handler(Looper.getMainLooper());
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
