package welsarel;

import java.util.Comparator;

/**
 * One step of a chained comparison: each compare call returns the chain to go on with, getValue the
 * decided result.
 */
public abstract class ResultBase {
    public abstract ResultBase compareInts(int i, int i2);

    public abstract ResultBase compareLongs(long j, long j2);

    public abstract ResultBase compareObjects(Object obj, Object obj2, Comparator comparator);

    public abstract int getValue();

    public abstract ResultBase compareBooleans(boolean z, boolean z2);

    public abstract ResultBase compareBooleansReversed(boolean z, boolean z2);
}
