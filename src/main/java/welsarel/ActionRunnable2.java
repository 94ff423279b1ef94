/*
 * Stores a target and an integer kind so that one Runnable type can make any of four static calls
 * on z1, picked when run executes.
 */
package welsarel;

public final class ActionRunnable2 implements Runnable {
    public final com.applovin.impl.z1 target;
    public final int kind;

    public ActionRunnable2(com.applovin.impl.z1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0, 1 and 2 each select their own call, and every other value, including negatives,
        // falls through to E.
        switch (this.kind) {
            case 0:
                com.applovin.impl.z1.F(this.target);
                return;
            case 1:
                com.applovin.impl.z1.D(this.target);
                return;
            case 2:
                com.applovin.impl.z1.C(this.target);
                return;
            default:
                com.applovin.impl.z1.E(this.target);
                return;
        }
    }
}
