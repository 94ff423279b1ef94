/*
 * Combines a list of Predicate objects with logical AND, stopping at the first one that rejects
 * the input. Equality and hashing defer to the list itself, so two instances built from equal
 * lists compare equal. toString renders the members comma-separated inside a Predicates.and(...)
 * wrapper.
 */
package welsarel;

import java.io.Serializable;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
    private static final long serialVersionUID = 0;
    public final List predicates;

    public AndPredicate(List list) {
        this.predicates = list;
    }

    @Override
    public final boolean apply(Object obj) {
        // An empty list yields true; every element must be a Predicate or the cast fails.
        List list = this.predicates;
        for (int i = 0; i < list.size(); i++) {
            if (!((Predicate) list.get(i)).apply(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.predicates.equals(((AndPredicate) obj).predicates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.predicates.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean z = true;
        for (Object obj : this.predicates) {
            if (!z) {
                sb.append(',');
            }
            sb.append(obj);
            z = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
