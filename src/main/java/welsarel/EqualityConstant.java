/*
 * Singleton value that equals every instance of its class and hashes to 0. Its static initializer
 * registers 0, 1 and 2 with ComponentFactory.
 */
package welsarel;

public final class EqualityConstant {
    public static final EqualityConstant INSTANCE = new EqualityConstant();

    static {
        ComponentFactory.register(0);
        ComponentFactory.register(1);
        ComponentFactory.register(2);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EqualityConstant)) {
            return false;
        }
        int sdkInt = ComponentFactory.sdkInt;
        return true;
    }

    public final int hashCode() {
        // A constant hash is consistent with equals, since all instances compare equal.
        return 0;
    }
}
