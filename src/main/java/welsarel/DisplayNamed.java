/*
 * Subclasses print as whatever getDisplayName returns, because toString delegates to it.
 */
package welsarel;

public abstract class DisplayNamed extends AbstractEmptyBase {

    public abstract String getDisplayName();

    @Override
    public String toString() {
        return this.getDisplayName();
    }
}
