package welsarel;

/**
 * Declares no members of its own. Only its kotlin.Function supertype contributes any.
 */
public interface MarkerInterface2 extends kotlin.Function {
}
