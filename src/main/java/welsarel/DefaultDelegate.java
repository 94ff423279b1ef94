/*
 * Adds only a public no-argument constructor to AbstractDelegate.
 */
package welsarel;

public final class DefaultDelegate extends AbstractDelegate {
    public DefaultDelegate() {
    }
}
