/*
 * Defers fetching a value from U until invoke is called, with kind choosing which call is made.
 */
package welsarel;

import com.inmobi.media.U;

public final class DeferredValueSupplier implements BannerListener {
    public final int kind;
    public final U source;

    public DeferredValueSupplier(U source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch(this.kind) {
            // Only kind 0 uses U.c; every other kind, including negative ones, falls through to
            // U.b.
            case 0:
                result = U.c(this.source);
                break;
            default:
                result = U.b(this.source);
        }

        return result;
    }
}
