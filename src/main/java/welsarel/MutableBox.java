/*
 * Holds one replaceable reference, so several pieces of code can share and update a value through
 * the same box.
 */
package welsarel;

public final class MutableBox {

    public Object value;
}
