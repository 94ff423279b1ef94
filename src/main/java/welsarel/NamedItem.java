/*
 * Base class for a named item with a fixed enabled flag, a parent link and a timestamp that starts
 * at -1; subclasses supply computeDuration, and toString returns the name.
 */
package welsarel;

public abstract class NamedItem {
    public final String name;
    public final boolean enabled;
    public CollectionSizerParent parent;
    public long timestamp;

    public NamedItem(String name, boolean enabled) {
        KotlinIntrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.enabled = enabled;
        this.timestamp = -1L;
    }

    public abstract long computeDuration();

    @Override
    public final String toString() {
        return this.name;
    }
}
