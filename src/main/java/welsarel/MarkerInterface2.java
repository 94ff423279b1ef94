package welsarel;

/**
 * Declares no members of its own. Only its ServiceBase supertype contributes any.
 */
public interface MarkerInterface2 extends ServiceBase {
}
