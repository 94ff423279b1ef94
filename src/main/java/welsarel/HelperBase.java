/*
 * Concrete BaseHelper that only passes its HelperSupport to the superclass.
 */
package welsarel;

public final class HelperBase extends BaseHelper {
    public HelperBase(HelperSupport support) {
        super(support);
    }
}
