package welsarel;

/**
 * Service that reports a count of its own through getArity.
 */
public interface ArityAware extends ServiceBase {
    int getArity();
}
