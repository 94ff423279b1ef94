/*
 * Immutable pairing of a `RewardVideoActivity` with an integer index, both fixed at construction.
 */
package welsarel;

import app.garterex.RewardVideoActivity;

public final class IndexedValue {
    public final int index;
    public final RewardVideoActivity value;

    public IndexedValue(RewardVideoActivity value, int index) {
        this.index = index;
        this.value = value;
    }
}
