/*
 * Abstract subclass of TaskBase that adds no members of its own.
 */
package welsarel;

public abstract class AbstractTask extends TaskBase {
}
