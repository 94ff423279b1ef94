/*
 * Singleton placeholder whose string form matches Kotlin's Unit.
 */
package welsarel;

public final class EmptyItem extends Object {
    public static final EmptyItem INSTANCE = new EmptyItem();

    public String toString() {
        return "kotlin.Unit";
    }
}
