/*
 * Hashable key pairing an owner class with a qualifier type class, so two keys match only when
 * both classes are equal.
 */
package welsarel;

public final class ClassPairKey {
    public final Class<?> owner;
    public final Class<?> type;

    public ClassPairKey(Class<?> type, Class<?> owner) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Note the constructor takes (type, owner): the unqualified marker becomes the type and cls
     * becomes the owner.
     */
    public static ClassPairKey ofType(Class<?> cls) {
        return new ClassPairKey(QualifiedKey.Unqualified.class, cls);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ClassPairKey.class != obj.getClass()) {
            return false;
        }
        ClassPairKey classPairKey = (ClassPairKey) obj;
        if (!this.owner.equals(classPairKey.owner)) {
            return false;
        }
        return this.type.equals(classPairKey.type);
    }

    public int hashCode() {
        // Owner hash times 31 plus type hash, so swapping the two classes usually changes the
        // hash.
        return this.type.hashCode() + (this.owner.hashCode() * 31);
    }

    public String toString() {
        Class<?> owner = this.owner;
        Class<?> type = this.type;
        // An unqualified key prints as the bare owner name; otherwise "@Type Owner".
        if (type == QualifiedKey.Unqualified.class) {
            return owner.getName();
        }
        return "@" + type.getName() + " " + owner.getName();
    }
}
