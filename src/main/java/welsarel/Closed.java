/*
 * Failed channel result holding an optional cause. Two Closed results are equal when their causes
 * are equal, or when both causes are null.
 */
package welsarel;

import kotlinx.coroutines.channels.ChannelResult;

public final class Closed extends ChannelResult.Failed {
    public final Throwable cause;

    public Closed(Throwable th) {
        this.cause = th;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Closed) && KotlinIntrinsics.areEqual(this.cause, ((Closed) obj).cause);
    }

    public final int hashCode() {
        Throwable th = this.cause;
        if (th != null) {
            return th.hashCode();
        }
        // A null cause hashes to 0, which matches equals treating two null causes as equal.
        return 0;
    }

    public final String toString() {
        return "Closed(" + this.cause + ")";
    }
}
