package welsarel;

/**
 * Service that reports a count of its own through getArity.
 */
public interface ArityAware extends kotlin.Function {
    int getArity();
}
