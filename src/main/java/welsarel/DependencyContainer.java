package welsarel;

/**
 * The container a component is made from; component factories read their dependencies from it.
 */
public interface DependencyContainer {
}
