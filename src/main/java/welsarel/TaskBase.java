package welsarel;

/**
 * Common base of the task classes (AbstractTask, AbstractPackageTaskBase); adds nothing.
 */
public abstract class TaskBase {
}
