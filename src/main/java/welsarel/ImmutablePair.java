package welsarel;

import java.io.Serializable;

/**
 * Value of two nullable elements, such as an event parameter's name and value. Equality and hash
 * treat null as an ordinary value.
 */
public final class ImmutablePair implements Serializable {
    public final Object first;
    public final Object second;

    public ImmutablePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImmutablePair)) {
            return false;
        }
        ImmutablePair pair = (ImmutablePair) obj;
        return KotlinIntrinsics.areEqual(this.first, pair.first) && KotlinIntrinsics.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        // Null elements hash to 0, and the result is h1*31+h2.
        int hashCode = (this.first == null ? 0 : this.first.hashCode()) * 31;
        return hashCode + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public final String toString() {
        // Renders as "(a, b)", with null shown as "null".
        return "(" + this.first + ", " + this.second + ")";
    }
}
