/*
 * Value holder for a list of rollout assignments, with equality, hashing and text all taken from
 * that list.
 */
package welsarel;

import java.util.List;

public final class RolloutsState extends RolloutsBase
{
    public final List rolloutAssignments;
    
    public RolloutsState(final List rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Equality compares the lists element by element through List.equals.
        return o == this || (o instanceof RolloutsBase && this.rolloutAssignments.equals(((RolloutsState)(RolloutsBase)o).rolloutAssignments));
    }
    
    @Override
    public final int hashCode() {
        // The list's hash is XORed with a fixed constant, so equal lists give equal hashes.
        return this.rolloutAssignments.hashCode() ^ 0xF4243;
    }
    
    @Override
    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
    }
}
