package welsarel;

/**
 * The Kotlin checks under their short name: every check of {@link KotlinIntrinsics} is reached
 * through this class as well, plus the string concatenation that compiled templates call.
 */
public final class Intrinsics extends KotlinIntrinsics {
    private Intrinsics() {
    }

    /** prefix followed by value, e.g. ("HTTP/1.1", "Unexpected status line: "). */
    public static String s0(Object value, String prefix) {
        return prefix + value;
    }
}
