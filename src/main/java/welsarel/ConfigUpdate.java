/*
 * Value object holding the set of keys changed by a configuration update, compared and hashed by
 * the set's contents, not by instance.
 */
package welsarel;

import java.util.HashSet;

public final class ConfigUpdate {
    public final HashSet updatedKeys;

    public ConfigUpdate(HashSet hashSet) {
        this.updatedKeys = hashSet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigUpdate) {
            return this.updatedKeys.equals(((ConfigUpdate) obj).updatedKeys);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal key sets give equal hashes, consistent with equals; the XOR with 1000003 only
        // mixes the set's own hash.
        return this.updatedKeys.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ConfigUpdate{updatedKeys=" + this.updatedKeys + "}";
    }
}
