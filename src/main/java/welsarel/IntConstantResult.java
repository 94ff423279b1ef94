/*
 * A comparison result that is already decided. Every compare method ignores its arguments and
 * returns this instance, so a chain stops changing once it reaches this object. For example, new
 * IntConstantResult(-1).compareInts(5, 3).getValue() is -1.
 */
package welsarel;

import java.util.Comparator;

public final class IntConstantResult extends ResultBase {
    /**
     * Fixed result returned by getValue, whatever comparisons follow.
     */
    public final int value;

    public IntConstantResult(int i) {
        this.value = i;
    }

    @Override // welsarel.ResultBase
    public final ResultBase compareInts(int i, int i2) {
        return this;
    }

    @Override // welsarel.ResultBase
    public final ResultBase compareLongs(long j, long j2) {
        return this;
    }

    @Override // welsarel.ResultBase
    public final ResultBase compareObjects(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override // welsarel.ResultBase
    public final int getValue() {
        return this.value;
    }

    @Override // welsarel.ResultBase
    public final ResultBase compareBooleans(boolean z, boolean z2) {
        return this;
    }

    @Override // welsarel.ResultBase
    public final ResultBase compareBooleansReversed(boolean z, boolean z2) {
        return this;
    }
}
