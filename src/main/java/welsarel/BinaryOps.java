package welsarel;

/**
 * A two-argument operation picked by kind, for map merges. Kind 7 keeps the larger of two longs,
 * so AdManager.maxLoadTimes only ever grows.
 */
public final class BinaryOps {
    public final int kind;

    public BinaryOps(int kind) {
        this.kind = kind;
    }

    public Object invoke(Object first, Object second) {
        switch (kind) {
            case 7:
                return Long.valueOf(Math.max(((Number) first).longValue(), ((Number) second).longValue()));
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
