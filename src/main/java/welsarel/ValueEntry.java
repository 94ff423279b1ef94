package welsarel;

/**
 * What TypeValueCache stores for a type: the value computed for it.
 */
public final class ValueEntry {
    public final ComputedValue value;

    public ValueEntry(ComputedValue value) {
        this.value = value;
    }
}
