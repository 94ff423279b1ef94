/*
 * A TypedEntry whose type code is always 6; every constructor argument goes straight to the base
 * class.
 */
package welsarel;

public final class FixedTypeItem extends TypedEntry {
    public FixedTypeItem(int first, int second, Object value, int flags, boolean enabled) {
        super(first, second, value, flags, enabled);
    }

    @Override
    public final byte getTypeCode() {
        return 6;
    }
}
