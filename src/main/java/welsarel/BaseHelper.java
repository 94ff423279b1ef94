package welsarel;

/** Base of HelperBase: keeps the support object it is given. */
public abstract class BaseHelper {
    public final HelperSupport support;

    public BaseHelper(HelperSupport support) {
        this.support = support;
    }
}
