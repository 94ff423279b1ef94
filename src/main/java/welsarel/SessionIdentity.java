/*
 * Pairs a string tag with an optional metrics session id, plus a per-instance lock object. On SDK
 * levels below 31 the id is null; from level 31 it wraps a platform LogSessionId. Equality and
 * hashing cover all three fields.
 */
package welsarel;

import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class SessionIdentity {
    public final MetricsSessionId logSessionId;
    public final Object lock;
    public final String tag;

    static {
        final int sdkInt = ComponentFactory.sdkInt;
        // Below level 31 the tag-only constructor is used; otherwise MetricsSessionId.UNSET is
        // used. Either instance is created and then dropped.
        if (sdkInt < 31) {
            new SessionIdentity("");
        }
        else {
            new SessionIdentity(MetricsSessionId.UNSET, "");
        }
    }
    
    public SessionIdentity(final LogSessionId logSessionId, final String s) {
        // Wraps the platform LogSessionId, which exists only from SDK level 31, in a
        // MetricsSessionId before delegating.
        this((MetricsSessionId)new MetricsSessionId(logSessionId), s);
    }
    
    public SessionIdentity(final MetricsSessionId logSessionId, final String s) {
        this.logSessionId = logSessionId;
        this.tag = s;
        this.lock = new Object();
    }
    
    public SessionIdentity(final String s) {
        // Checks.checkArgument is given whether the SDK level is below 31 before this instance is
        // built without a session id.
        Checks.checkArgument(ComponentFactory.sdkInt < 31);
        this.tag = s;
        this.logSessionId = null;
        this.lock = new Object();
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionIdentity)) {
            return false;
        }
        final SessionIdentity sessionIdentity = (SessionIdentity)o;
        // Each instance creates its own lock object, so two different instances never compare
        // equal, even with the same tag and id.
        return Objects.equals(this.tag, sessionIdentity.tag) && Objects.equals(this.logSessionId, sessionIdentity.logSessionId) && Objects.equals(this.lock, sessionIdentity.lock);
    }
    
    @Override
    public final int hashCode() {
        final Object[] values = new Object[3];
        final MetricsSessionId logSessionId = this.logSessionId;
        final Object lock = this.lock;
        final String tag = this.tag;
        values[0] = tag;
        values[1] = logSessionId;
        values[2] = lock;
        // The hash covers tag, session id and lock in that order, which matches the fields used by
        // equals.
        return Objects.hash(values);
    }
}
