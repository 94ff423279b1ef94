/*
 * Adds nothing to BaseRecord; it only forwards an object and an int.
 */
package welsarel;

public final class TaggedValue extends BaseRecord {
    public TaggedValue(Object obj, int i) {
        super(obj, i);
    }
}
