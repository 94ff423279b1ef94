package welsarel;

/** Shared base of several callbacks; holds the argument check its users call. */
public abstract class AnimatorBase {
    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }
}
