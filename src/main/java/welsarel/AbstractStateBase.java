/*
 * Abstract base class with only a public no-argument constructor.
 */
package welsarel;

public abstract class AbstractStateBase {
    public AbstractStateBase() {
    }
}
