package welsarel;

/**
 * A pool with its period; each kind says how a released object goes back.
 */
public abstract class PoolBase {
    public final long period;

    public PoolBase(long period) {
        this.period = period;
    }

    public abstract void release(Object slot, Object key);
}
