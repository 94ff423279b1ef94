/*
 * Consumer whose accept behaviour depends on kind. Kind 0 calls c on the target, but only when
 * VersionCheck reports support. Any other kind passes the target and the accepted object to e1.
 */
package welsarel;

public final class ConsumerAdapter implements Consumer {
    public final int kind;
    public final Object target;

    public ConsumerAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                if (VersionCheck.isSupported()) {
                    ((androidx.activity.a_2) this.target).c();
                }
                return;
            default:
                com.applovin.impl.sdk.ad.a_2.e1((com.applovin.impl.sdk.ad.a_2) this.target, (com.applovin.impl.m5) obj);
                return;
        }
    }
}
