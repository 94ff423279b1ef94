/*
 * Empty abstract subtype of TaskBase that adds no members.
 */
package welsarel;

public abstract class AbstractPackageTaskBase extends TaskBase {
}
