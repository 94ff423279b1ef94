/*
 * One callback type serves five call sites, chosen by kind. The stored target and payload are cast
 * to the types that kind expects, as is the single invoke argument.
 */
package welsarel;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hf;
import com.inmobi.media.Jc;

public final class ResultCallback3 implements BooleanCallback {
    public final int kind;
    public final Object payload;
    public final Object target;

    public ResultCallback3(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object throwable) {
        switch (this.kind) {
            // Kind 0 removes the pending task from the owner's handler and returns the shared
            // empty item, whatever throwable was passed.
            case 0: {
                TimeoutScheduler owner = (TimeoutScheduler) this.target;
                com.facebook.m0 task = (com.facebook.m0) this.payload;
                Throwable error = (Throwable) throwable;
                owner.handler.removeCallbacks(task);
                return EmptyItem.INSTANCE;
            }
            // Kinds 1 to 3 pass the argument as an InMobiNative to overloads of Jc.a, where the
            // payload type picks the overload; all other kinds go to xa.
            case 1:
                return Jc.a((Jc) this.target, (AdMetaInfo) this.payload, (InMobiNative) throwable);
            case 2:
                return Jc.a((Jc) this.target, (com.inmobi.media.lk) this.payload, (InMobiNative) throwable);
            case 3:
                return Jc.a((Jc) this.target, (InMobiAdRequestStatus) this.payload, (InMobiNative) throwable);
            default:
                return com.inmobi.media.xa.a((com.inmobi.media.xa) this.target, (Hf) this.payload, (com.inmobi.media.gi) throwable);
        }
    }
}
