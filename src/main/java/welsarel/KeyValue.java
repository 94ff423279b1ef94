package welsarel;

import java.io.Serializable;

/**
 * A named value, such as one parameter of an analytics event. Equality and hash treat null as an
 * ordinary value.
 */
public final class KeyValue implements Serializable {
    public final Object key;
    public final Object value;

    public KeyValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyValue)) {
            return false;
        }
        KeyValue other = (KeyValue) obj;
        return KotlinIntrinsics.areEqual(this.key, other.key) && KotlinIntrinsics.areEqual(this.value, other.value);
    }

    @Override
    public final int hashCode() {
        int hashCode = (this.key == null ? 0 : this.key.hashCode()) * 31;
        return hashCode + (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + this.key + ", " + this.value + ")";
    }
}
